/*
 * Callback that is handed the new TimeOfDay whenever the time of day changes.
 */
package app.data

import com.privebex.app.domain.TimeOfDay

interface TimeOfDayListener {

    fun onTimeOfDayChanged(timeOfDay: TimeOfDay)
}
