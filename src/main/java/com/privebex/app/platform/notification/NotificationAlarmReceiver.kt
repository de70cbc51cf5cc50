/*
 * Posts a Notification carried inside the broadcast's extras when the action is the app's notify
 * action; any other action is ignored.
 */
package com.privebex.app.platform.notification

import android.app.Notification
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationManagerCompat

class NotificationAlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            "com.privebex.app.ACTION_NOTIFY" -> {
                // Both extras must be present, and a null parcelable skips posting, so the id's
                // default of 0 is never used. The package name is passed as the tag, so a later
                // post with the same id replaces this one.
                if (intent.hasExtra("notification") && intent.hasExtra("notification-id")) {
                    intent.getParcelableExtra<Notification?>("notification")?.let { notification ->
                        intent.getIntExtra("notification-id", 0).let { notificationId ->
                            NotificationManagerCompat.from(context).let { notificationManager ->
                                notificationManager.notify(context.packageName, notificationId, notification)
                            }
                        }
                    }
                }
            }
            else -> Unit
        }
    }
}
