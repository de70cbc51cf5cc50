package app.behavior

import io.reactivex.functions.Action

class PreferenceUpdateAction(private val preferencesHolder: PreferencesWrapper) : Action {
  override fun run() {
    // Only ever turns reminders on, never off, each time it runs.
    preferencesHolder.preferences.reminderEnabled = true
  }
}
