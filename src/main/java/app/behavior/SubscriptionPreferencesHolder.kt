package app.behavior

import app.data.ReminderSettingsStore
import app.data.SettingsStore

/**
 * Preferences holder.
 * 
 * @param userPreferences User preferences
 * @param preferences Preferences
 */
class SubscriptionPreferencesHolder(
    val userPreferences: ReminderSettingsStore,
    val preferences: SettingsStore,
)
