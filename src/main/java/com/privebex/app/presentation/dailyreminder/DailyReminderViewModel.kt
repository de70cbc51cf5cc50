/*
 * Holds the daily reminder screen's data for DailyReminderActivity: the current State, the
 * initially loaded State, a switchOn flag the activity watches to open the time picker, and the
 * use cases the activity calls. Subscriptions added to disposables are cleared in onCleared.
 */
package com.privebex.app.presentation.dailyreminder

import androidx.lifecycle.MutableLiveData
import app.pageflow.NavigationViewModel
import app.behavior.DailyReminderUseCase
import app.behavior.NotificationPreferencesUseCase
import app.behavior.NotificationSetup
import io.reactivex.disposables.CompositeDisposable
import org.threeten.bp.LocalTime
import java.io.Serializable

class DailyReminderViewModel(
  val getDailyReminderDetailsUseCase: DailyReminderUseCase,
  val clearDailyReminderUseCase: NotificationSetup,
  val setDailyReminderUseCase: NotificationPreferencesUseCase,
  val presetEnabled: Boolean
) : NavigationViewModel() {

  var initialState: State? = null

  val disposables = CompositeDisposable()

  val state = MutableLiveData<State>()

  val switchOn = MutableLiveData<Boolean>()

  public override fun onCleared() {
    super.onCleared()
    disposables.clear()
  }

  interface Marker

  /**
   * Serializable so the activity can store it in saved instance state.
   */
  data class State(
    val reminderTime: LocalTime,
    val reminderSwitchOn: Boolean
  ) : Serializable

  /** One per DailyReminderActivity scope, shared by what that scope resolves. */
  class SharedState
}
