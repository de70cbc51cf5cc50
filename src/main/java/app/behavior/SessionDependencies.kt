package app.behavior

import app.data.BehaviorRepository
import app.data.ReminderSettingsStore
import app.data.ValueSetSource

/**
 * Session dependencies holder.
 * 
 * @param authentication Authentication data source
 * @param userPreferences User preferences
 * @param behaviorRepository Behavior repository
 */
class SessionDependencies(
    val authentication: ValueSetSource,
    val userPreferences: ReminderSettingsStore,
    val behaviorRepository: BehaviorRepository,
)
