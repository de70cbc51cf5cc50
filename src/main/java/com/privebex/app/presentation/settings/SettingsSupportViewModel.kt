/*
 * Backs the support screen. On construction it reads the crash-reporting setting once, on the io
 * scheduler, into an ObservableBoolean used by data binding, and it discards any error. The
 * subscription is held in a CompositeDisposable that is disposed in onCleared.
 */
package com.privebex.app.presentation.settings

import androidx.databinding.ObservableBoolean
import app.behavior.PreferenceBundle
import app.behavior.SubscriptionPreferencesHolder
import app.resources.StringProvider
import app.pageflow.ActionListener
import app.pageflow.NavigationViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.Serializable

class SettingsSupportViewModel(
    private val getCrashReportingSettingsUseCase: SubscriptionPreferencesHolder,
    val updateCrashReportingSettingsUseCase: PreferenceBundle,
    val stringProvider: StringProvider
) : NavigationViewModel(), ActionListener {
    val crashReportingEnabled = ObservableBoolean()
    val disposables = CompositeDisposable()

    init {
        observeCrashReportingSettings()
    }

    fun observeCrashReportingSettings() {
        // take(1) keeps only the first emitted value, so later changes to the setting are not
        // reflected in crashReportingEnabled.
        disposables.add(
            getCrashReportingSettingsUseCase.userPreferences
                .observeCrashReportingEnabled()
                .subscribeOn(Schedulers.io())
                .take(1)
                .subscribe(crashReportingEnabled::set, ErrorIgnoringConsumer)
        )
    }
    /**
     * Action 13 makes SettingsActivity show the main settings list.
     */
    override fun onAction() {
        navigateTo(13)
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    /**
     * SettingsActivity reads this payload for action 50 and builds a mailto intent from it. It is
     * Serializable so it can travel inside a navigation request.
     */
    data class EmailPayload(
        val email: String,
        val subject: String,
        val body: String
    ) : Serializable
}
