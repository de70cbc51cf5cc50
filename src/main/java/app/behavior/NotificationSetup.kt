/*
 * Groups the reminder settings store with the notification service; it declares no behavior of its
 * own.
 */
package app.behavior

import app.data.ReminderSettingsStore
import com.privebex.app.usecase.NotificationService

class NotificationSetup(val userPreferences: ReminderSettingsStore, val notificationService: NotificationService) {

}
