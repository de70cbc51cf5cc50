package app.behavior

import io.reactivex.functions.Action

class PreferenceUpdateAction(private val preferencesHolder: PreferencesWrapper) : Action {
  override fun run() {
    // Only ever turns the onboarding-completed flag on, never off, each time it runs.
    preferencesHolder.preferences.setVibrateEnabled(true)
  }
}
