/*
 * Schedules the daily reminder again after the device boots or its clock, time zone or locale
 * changes. The reminder store and notification service are pulled from the global Koin context.
 * The stored reminder setting is read, and when its flag is set the reminder is scheduled with the
 * stored value.
 */
package com.privebex.app.platform.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.data.ReminderSettingsStore
import com.privebex.app.usecase.NotificationService
import org.koin.core.context.KoinContextHandler
import timber.log.Timber

class NotificationBootReceiver : BroadcastReceiver() {

    companion object {
        /**
         * QUICKBOOT_POWERON is matched as a raw string because Intent has no constant for it; any
         * action outside this list is only logged.
         */
        private val SYSTEM_ACTIONS: List<String> =
            @Suppress("DEPRECATION")
            listOf(
                Intent.ACTION_BOOT_COMPLETED,
                "android.intent.action.QUICKBOOT_POWERON",
                Intent.ACTION_TIME_CHANGED,
                Intent.ACTION_TIMEZONE_CHANGED,
                Intent.ACTION_LOCALE_CHANGED
            )
    }

    override fun onReceive(context: Context, intent: Intent) {
        val message = "Received intent $intent"

        intent.action?.let { action ->
            if (SYSTEM_ACTIONS.contains(action)) {
                // Alarms do not outlive a reboot and were set for the old clock, so a stored,
                // enabled reminder is scheduled again.
                val koin = KoinContextHandler.get()
                val userPreferences = koin.get<ReminderSettingsStore>()
                val notificationService = koin.get<NotificationService>()
                // The second element of each pair acts as the on switch and the first is passed to
                // scheduleDailyReminder; errors go to Timber, and the subscription is not kept.
                userPreferences.getReminderFlow()
                    .filter { it.second }
                    .flatMapCompletable { notificationService.scheduleDailyReminder(it.first) }
                    .subscribe({}, Timber::e)
            } else {
                Timber.w("Received intent that cannot be handled: %s", action)
            }
        }
    }
}
