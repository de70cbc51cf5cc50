package app.behavior

import app.data.ReminderSettingsStore
import com.privebex.app.usecase.NotificationService

/**
 * Holds a reminder settings store and a notification service.
 */
class NotificationPreferencesUseCase(
    private val userPreferences: ReminderSettingsStore,
    private val notificationService: NotificationService
)
