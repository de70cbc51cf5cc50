/*
 * Lets the user view and change the daily reminder's time and on/off state. onCreate restores
 * State from the saved bundle or loads it through the use case. It observes switchOn to open a
 * time picker at the current time and observes state to render the switch and the formatted time.
 * onTimeSet writes the picked time back into state. The formatter and the 24-hour flag follow
 * device settings and are refreshed on create, on configuration change and when an override
 * configuration is applied.
 */
package com.privebex.app.presentation.dailyreminder

import android.app.TimePickerDialog
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.format.DateFormat
import android.widget.TimePicker
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import app.dailyreminder.DailyReminderErrorConsumer
import app.dailyreminder.DailyReminderStateConsumer
import app.databinding2.DailyReminderBinding
import app.pageflow.NavigationRequest
import com.privebex.app.R
import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import com.privebex.app.presentation.base.BaseActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.androidx.scope.lifecycleScope
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.parameter.parametersOf
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter
import java.text.SimpleDateFormat
import java.util.Locale

class DailyReminderActivity : BaseActivity(), TimePickerDialog.OnTimeSetListener {

  override fun getScreenName(): String = "Reminder"

  override val navigationSource: Observable<NavigationRequest>
    get() = viewModel.requests

  lateinit var viewModel: DailyReminderViewModel

  private lateinit var binding: DailyReminderBinding

  /**
   * Intent to launch when the flow ends. While it is null, handleNavigationRequest returns false
   * for every request.
   */
  private var originalIntent: Intent? = null

  private lateinit var timeFormat: DateTimeFormatter
  private var is24HourFormat: Boolean = false

  /**
   * Refreshes the formatter whenever an override configuration is applied, so the shown time
   * follows the resulting settings.
   */
  override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
    super.applyOverrideConfiguration(overrideConfiguration)

    updateTimeFormat()
  }

  override fun handleNavigationRequest(navigationRequest: NavigationRequest): Boolean {
    val originalIntent = originalIntent
    // Returning true marks the request as handled here: the original intent is started and this
    // screen closes.
    if (originalIntent != null && navigationRequest.action == 1) {
      startActivity(originalIntent)
      finish()
      return true
    }
    return false
  }

  public override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    updateTimeFormat()
  }

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Must run before the state observer fires, because that observer formats with timeFormat.
    updateTimeFormat()

    originalIntent = intent?.getParcelableExtra(ORIGINAL_INTENT_PARAM)

    val presetEnabled = intent?.getBooleanExtra(PRESET_ENABLED_PARAM, false) ?: false
    // Both states are written by onSaveInstanceState. A saved current state skips the reload, so
    // edits survive recreation.
    val customState = savedInstanceState?.getSerializable(VIEW_MODEL_STATE_KEY) as? DailyReminderViewModel.State
    val customInitialState = savedInstanceState?.getSerializable(VIEW_MODEL_INITIAL_STATE_KEY) as? DailyReminderViewModel.State

    // presetEnabled reaches the view model as a construction parameter.
    viewModel = lifecycleScope.getViewModel<DailyReminderViewModel>(this) { parametersOf(presetEnabled) }
    if (customState != null) {
      viewModel.initialState = customInitialState
      viewModel.state.value = customState
    } else {
      // On a fresh start the details are loaded and pushed into the view model on the main thread.
      // The subscription is kept in viewModel.disposables, which onCleared clears.
      viewModel.disposables.add(
        viewModel.getDailyReminderDetailsUseCase.getDailyReminderDetails()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DailyReminderStateConsumer(viewModel), DailyReminderErrorConsumer(throwingOnMainThreadErrorHandler))
      )
    }

    viewModel.switchOn.observe(
      this,
      Observer {
        // The picker opens only when a time is already known. Any dismissal resets switchOn to
        // false, so the next true opens it again.
        if (it) {
          val currentTime = viewModel.state.value?.reminderTime
          if (currentTime != null) {
            val dialog =
              TimePickerDialog(
                this,
                this,
                currentTime.hour,
                currentTime.minute,
                is24HourFormat
              )
            dialog.setOnDismissListener { viewModel.switchOn.value = false }
            dialog.show()
          }
        }
      }
    )
    // This observer uses binding before binding is assigned below. LiveData delivers only once the
    // activity is started, which is after setContentView.
    viewModel.state.observe(
      this,
      Observer {
        binding.enabledSwitch.isChecked = it.reminderSwitchOn
        binding.descriptionText.isEnabled = it.reminderSwitchOn
        binding.descriptionText.text = timeFormat.format(it.reminderTime)
      }
    )

    binding = DataBindingUtil.setContentView(this, R.layout.daily_reminder_activity)
    binding.setViewModel(viewModel)
    binding.executePendingBindings()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // State is Serializable, which lets both values go straight into the bundle.
    outState.putSerializable(VIEW_MODEL_STATE_KEY, viewModel.state.value)
    outState.putSerializable(VIEW_MODEL_INITIAL_STATE_KEY, viewModel.initialState)
  }

  public override fun onTimeSet(
    view: TimePicker,
    hourOfDay: Int,
    minute: Int
  ) {
    val time = LocalTime.of(hourOfDay, minute)
    val state = viewModel.state.value
    viewModel.state.value =
      if (state != null) state.copy(reminderTime = time) else DailyReminderViewModel.State(time, false)
  }

  private fun updateTimeFormat() {
    // Builds a threeten formatter from the platform's localized time pattern, so the text matches
    // the device's 12/24-hour setting.
    val format = DateFormat.getTimeFormat(this) as SimpleDateFormat
    timeFormat = DateTimeFormatter.ofPattern(format.toLocalizedPattern(), Locale.getDefault())
    is24HourFormat = DateFormat.is24HourFormat(this)
  }

  companion object {

    /**
     * Keys are prefixed with the class name so they cannot clash with other extras or saved keys.
     */
    val ORIGINAL_INTENT_PARAM = "${DailyReminderActivity::class.java.name}.param.originalIntent"

    val PRESET_ENABLED_PARAM = "${DailyReminderActivity::class.java.name}.param.presetEnabled"

    val VIEW_MODEL_STATE_KEY = "${DailyReminderActivity::class.java.name}.key.viewModelState"

    val VIEW_MODEL_INITIAL_STATE_KEY = "${DailyReminderActivity::class.java.name}.key.viewModelInitialState"
  }
}
