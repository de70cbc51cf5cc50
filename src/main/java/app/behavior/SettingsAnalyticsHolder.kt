package app.behavior

import app.data.ReminderSettingsStore
import app.analytics.events.BehaviorTracker

/**
 * Preferences and analytics settings holder.
 * 
 * @param preferences User preferences
 * @param analyticsService Analytics tracking service
 */
class SettingsAnalyticsHolder(
    val preferences: ReminderSettingsStore,
    val analyticsService: BehaviorTracker,
)
