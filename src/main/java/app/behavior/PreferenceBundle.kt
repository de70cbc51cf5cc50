/*
 * Pairs the reminder settings store with the general settings store.
 */
package app.behavior

import app.data.ReminderSettingsStore
import app.data.SettingsStore

class PreferenceBundle(val userPreferences: ReminderSettingsStore, val preferences: SettingsStore)
