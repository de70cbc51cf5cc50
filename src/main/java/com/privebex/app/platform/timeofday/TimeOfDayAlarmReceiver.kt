/*
 * A broadcast receiver that forwards a time-of-day change, named in the "timeOfDay" extra, to a
 * listener resolved from Koin.
 */
package com.privebex.app.platform.timeofday

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import app.data.TimeOfDayListener
import com.privebex.app.domain.TimeOfDay

class TimeOfDayAlarmReceiver : BroadcastReceiver() {

    /**
     * Resolved on first use through TimeOfDayTrackerInitializer, so Koin must be started before a
     * matching broadcast arrives.
     */
    private val timeOfDayTracker: TimeOfDayListener by lazy(TimeOfDayTrackerInitializer)

    override fun onReceive(context: Context, intent: Intent) {
        intent.action.let { action ->
            intent.getStringExtra("timeOfDay")?.let(TimeOfDay::valueOf)
                .let { timeOfDay ->
                    val message = "action: $action timeOfDay: $timeOfDay"
                    // valueOf runs before the action check and throws on a name that is not a
                    // TimeOfDay constant; a missing extra gives null, and the broadcast is then
                    // ignored.
                    if ("com.privebex.app.ACTION_TIME_OF_DAY_CHANGE" == action && timeOfDay != null) {
                        timeOfDayTracker.onTimeOfDayChanged(timeOfDay)
                    }
                }
        }
    }
}
