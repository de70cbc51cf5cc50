package com.privebex.app.usecase

import io.reactivex.Completable
import org.threeten.bp.LocalTime

/**
 * Service to schedule [NotificationType]s.
 */
interface NotificationService {

    /** Initializes the service. */
    fun init()

    /**
     * Schedules the daily reminder notification at the given [time].
     */
    fun scheduleDailyReminder(time: LocalTime): Completable

    /**
     * Disables all scheduled notifications.
     */
    fun disableAll(): Completable

    /**
     * Returns true if the notification with the given [type] is scheduled otherwise false.
     * @see scheduleDailyReminder
     */
    fun isScheduled(type: NotificationType): Boolean

    /**
     * The notification types.
     */
    enum class NotificationType {
        /**
         * A daily reminder notification.
         */
        DAILY_REMINDER
    }

    /**
     * Unchecked, so callers are not forced to catch it; it carries only a message.
     */
    class NotificationServiceException(message: String) : RuntimeException(message)
}
