package com.privebex.app.platform.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import timber.log.Timber

class NotificationBootReceiver : BroadcastReceiver() {

    companion object {
        /**
         * Boot, quick-boot, clock, time-zone and locale changes; the suppression covers the
         * deprecated constants here.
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

        // An intent without an action is ignored.
        intent.action?.let { action ->
            if (!SYSTEM_ACTIONS.contains(action)) {
                // The user preferences are never provided to this receiver.
                throw UninitializedPropertyAccessException(
                    "lateinit property userPreferences has not been initialized"
                )
            } else {
                // Only actions in SYSTEM_ACTIONS reach this branch; every other action throws
                // above.
                Timber.w("Received intent that cannot be handled: %s", action)
            }
        }
    }
}
