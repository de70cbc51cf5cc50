/*
 * Bundles a reminder settings store and a notification service as properties.
 */
package app.behavior

import app.data.ReminderSettingsStore
import com.privebex.app.usecase.NotificationService

class NotificationPreferencesUseCase(
    val userPreferences: ReminderSettingsStore,
    val notificationService: NotificationService
)
