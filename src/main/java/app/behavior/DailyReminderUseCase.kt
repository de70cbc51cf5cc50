/*
 * Reports the daily reminder as set by the user together with whether the notification service has
 * it scheduled.
 */
package app.behavior

import app.data.ReminderSettingsStore
import com.privebex.app.usecase.NotificationService
import io.reactivex.Single
import org.threeten.bp.LocalTime

class DailyReminderUseCase(
	private val userPreferences: ReminderSettingsStore,
	private val notificationService: NotificationService,
) {

	fun getDailyReminderDetails(): Single<DailyReminderDetailsResponse> {
		// The pair's first part is the reminder time and its second part the user's on/off flag;
		// isScheduled is read when each item is mapped, not when the caller subscribes.
		return userPreferences.getReminderFlow().map { dailyReminderTime ->
			DailyReminderDetailsResponse(
				dailyReminderTime.first,
				dailyReminderTime.second,
				notificationService.isScheduled(NotificationService.NotificationType.DAILY_REMINDER)
			)
		}
	}

	/**
	 * enabled is the stored user setting, while systemEnabled reflects only whether a
	 * DAILY_REMINDER notification is scheduled.
	 */
	data class DailyReminderDetailsResponse(val time: LocalTime, val enabled: Boolean, val systemEnabled: Boolean)

}
