/*
 * Holds login-screen state: a loginEnabled flag, a language selector built from the locale use
 * cases, and disposables that are disposed when the view model is cleared.
 */
package app.login

import androidx.databinding.ObservableBoolean
import app.behavior.LocaleHolder
import app.behavior.LocaleUseCase
import app.data.ValueSetSource
import app.pageflow.LanguageSelectorViewModel
import app.pageflow.NavigationViewModel
import app.resources.StringProvider
import io.reactivex.disposables.CompositeDisposable

class LoginViewModel(
        val authentication: ValueSetSource,
        stringProvider: StringProvider,
        getLocalizationDetailsUseCase: LocaleUseCase,
        updateCurrentLocaleUseCase: LocaleHolder

) : NavigationViewModel() {

    val localeSettings = LanguageSelectorViewModel(stringProvider, getLocalizationDetailsUseCase,
            updateCurrentLocaleUseCase)

    /**
     * Starts true; AuthResultConsumer turns it off when authentication returns User.notSet.
     */
    val loginEnabled = ObservableBoolean(true)

    /**
     * Disposed only in onCleared.
     */
    val disposables = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
