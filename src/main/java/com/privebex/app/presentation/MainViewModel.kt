/*
 * Keeps a selected navigation item in step with integer screen actions and turns user selection
 * changes into animated navigation requests. selectedItem holds the item id. A listener maps that
 * id to an action through actionIdMap or NavigationMap. showScreen sets the id from code with that
 * listener detached, so no request is sent. Before the first screen is chosen, startScreenAction
 * runs a one-time data rebuild when the stored last-open version is older than the current one.
 */
package com.privebex.app.presentation

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import app.databinding.AppConstants
import app.behavior.AggregatedDataCombiner
import app.behavior.AggregatedDataSaver
import app.behavior.AggregatedDataSource
import app.behavior.AnalyticsHolder
import app.behavior.ResponseDependencies
import app.data.SettingsStore
import app.resources.FlaggedDestination
import app.resources.NavigationMap
import app.resources.StartScreenAction
import app.pageflow.NavigationViewModel
import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import com.privebex.app.usecase.NotificationService
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import io.reactivex.Observable as RxObservable

class MainViewModel(
    private val preferences: SettingsStore,
    private val navigationRequestMapper: NavigationMap,
    val getStartScreenUseCase: ResponseDependencies,
    private val handleAppUpdateUseCase: AggregatedDataSource,
    private val trackNotificationUseCase: AnalyticsHolder
) : NavigationViewModel() {

    val selectedItem = ObservableInt()
    val loadingState = ObservableBoolean(false)
    val contentVisible = ObservableBoolean(true)
    /**
     * Maps item id to action. It is filled by updateLastAction and read by the listener and by
     * MainActivity when saving state.
     */
    val actionIdMap = hashMapOf<Int, Int>()

    val disposables = CompositeDisposable()
    private var lastAction: Int? = null

    private val selectionListener = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            val actionId = selectedItem.get()
            // A recorded mapping takes precedence over the NavigationMap lookup.
            val action = actionIdMap[actionId] ?: navigationRequestMapper.toDestination(actionId).action
            updateLastAction(action, actionId)
            // The true flag makes MainActivity fade the swap.
            navigate(FlaggedDestination(action, null, true))
        }
    }

    init {
        selectedItem.addOnPropertyChangedCallback(selectionListener)
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    fun trackNotification(notificationType: NotificationService.NotificationType) {
        trackNotificationUseCase.analyticsService.trackNotification(notificationType)
    }

    /**
     * Observes the version check on the main thread, then runs StartScreenAction with the given
     * action when it completes. Errors go to throwingOnMainThreadErrorHandler. The subscription is
     * kept in disposables, which are cleared in onCleared.
     */
    fun startScreenAction(initialAction: Int?) {
        disposables.add(
            checkAppVersion()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(StartScreenAction(this, initialAction), throwingOnMainThreadErrorHandler)
        )
    }

    // stores the current version and, when coming from a version below 10300000, rebuilds the aggregated data
    private fun checkAppVersion(): Completable {
        val lastVersion = preferences.getLastOpenVersion()
        val currentVersion = AppConstants.VERSION_CODE
        // Example: a stored 10200000 below the current code runs the rebuild, while a stored
        // 10300000 below it only saves the new code. Equal codes do nothing.
        return if (lastVersion < currentVersion) {
            if (lastVersion < 10300000) {
                val repository = handleAppUpdateUseCase.behaviorRepository
                // Each source is cut to one value, so combineLatest emits once, after all four
                // have emitted on the io scheduler. The version is saved only on completion, so a
                // failed rebuild is tried again on the next launch.
                RxObservable.combineLatest(
                    repository.getBehaviorsCount().take(1).subscribeOn(Schedulers.io()),
                    repository.getDistinctBehaviorSuperskillCounts().take(1).subscribeOn(Schedulers.io()),
                    repository.getDistinctBehaviorCategoryCounts().take(1).subscribeOn(Schedulers.io()),
                    repository.getNumberOfConsecutiveDaysWithBehaviorSinceToday().take(1).subscribeOn(Schedulers.io()),
                    AggregatedDataCombiner
                ).switchMapCompletable(AggregatedDataSaver(handleAppUpdateUseCase))
                    .doOnComplete { preferences.setLastOpenVersion(currentVersion) }
            } else {
                preferences.setLastOpenVersion(currentVersion)
                Completable.complete()
            }
        } else {
            Completable.complete()
        }
    }

    fun showScreen(action: Int) {
        // Action 4 leaves the selection untouched and only clears loadingState.
        if (action == 4) {
            loadingState.set(false)
        } else {
            loadingState.set(true)
            // The listener is detached while the item is set, so a code-driven change does not
            // send its own request.
            selectedItem.removeOnPropertyChangedCallback(selectionListener)
            val itemId = navigationRequestMapper.toNavigationId(action)
            updateLastAction(action, itemId)
            selectedItem.set(itemId)
            selectedItem.addOnPropertyChangedCallback(selectionListener)
        }
    }

    private fun updateLastAction(action: Int, actionId: Int) {
        // A mapping is recorded only when the action differs from the last one. So a second id for
        // the same action in a row is not stored.
        if (lastAction == null || lastAction != action) {
            actionIdMap[actionId] = action
            lastAction = action
        }
    }

    /**
     * Serializable holder for the action number saved in the instance state. Equality and hash use
     * that number.
     */
    class State(val navigationRequest: Int) : Serializable {

        override fun toString(): String = "State(navigationRequest=$navigationRequest)"

        override fun equals(other: Any?): Boolean {
            return this === other || (other is State && navigationRequest == other.navigationRequest)
        }

        override fun hashCode() = navigationRequest
    }
}
