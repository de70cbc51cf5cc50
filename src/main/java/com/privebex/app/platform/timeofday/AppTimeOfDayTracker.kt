/*
 * A lifecycle observer that, on start, works out the current TimeOfDay from the local clock and
 * passes it to its own listener callback, and that, on stop, builds a component name for
 * TimeOfDayAlarmReceiver.
 */
package com.privebex.app.platform.timeofday

import android.content.ComponentName
import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import app.data.TimeOfDayListener
import com.privebex.app.domain.TimeOfDay

import org.threeten.bp.LocalDateTime

class AppTimeOfDayTracker(private val context: Context) : LifecycleObserver, TimeOfDayListener {

    override fun onTimeOfDayChanged(timeOfDay: TimeOfDay) { throw NullPointerException() }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // fromDateTime maps the local date-time to a TimeOfDay, so the value is recomputed each
        // time the observed lifecycle starts.
        LocalDateTime.now().let(TimeOfDay.Companion::fromDateTime).let(::onTimeOfDayChanged)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        ComponentName(context, TimeOfDayAlarmReceiver::class.java).let { timeOfDayAlarmSenderComponent ->
            throw NullPointerException()
        }
    }
}
