/*
 * Wraps a settings store so it can be passed around as one object, for example to
 * PreferenceUpdateAction.
 */
package app.behavior

import app.data.SettingsStore

class PreferencesWrapper(val preferences: SettingsStore) {
}
