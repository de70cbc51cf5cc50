/*
 * Splits a day into four periods by start hour and maps a timestamp to the period it falls in.
 * Each constant carries a start hour and minute, which fromDateTime uses to build boundaries on
 * the timestamp's own date.
 */
package com.privebex.app.domain

import org.threeten.bp.LocalDateTime

enum class TimeOfDay(val startHourOfDay: Int, val startMinutesOfHour: Int = 0) {

    MORNING(4),
    AFTERNOON(12),
    EVENING(17),
    NIGHT(0);

    companion object {

        /**
         * Builds boundaries on the given date at 04:00, 12:00 and 17:00, plus midnight of the next
         * day. It then tests half-open ranges in which each start is included and each end is
         * excluded.
         */
        fun fromDateTime(dateTime: LocalDateTime): TimeOfDay {
            val today = dateTime.toLocalDate().atStartOfDay()
            val morningStart = today
                    .withHour(MORNING.startHourOfDay)
                    .withMinute(MORNING.startMinutesOfHour)
            val afternoonStart = today
                    .withHour(AFTERNOON.startHourOfDay)
                    .withMinute(AFTERNOON.startMinutesOfHour)
            val eveningStart = today
                    .withHour(EVENING.startHourOfDay)
                    .withMinute(EVENING.startMinutesOfHour)
            // Night starts on the following day
            val nightStart = today
                    .plusDays(1)
                    .withHour(NIGHT.startHourOfDay)
                    .withMinute(NIGHT.startMinutesOfHour)

            // For example, 11:59 is MORNING, 12:00 is AFTERNOON and 23:30 is EVENING. A time of
            // 02:00 precedes 04:00, so it fails every range and falls through to NIGHT.
            return if (!dateTime.isBefore(morningStart) && dateTime.isBefore(afternoonStart)) {
                MORNING
            } else if (!dateTime.isBefore(afternoonStart) && dateTime.isBefore(eveningStart)) {
                AFTERNOON
            } else if (!dateTime.isBefore(eveningStart) && dateTime.isBefore(nightStart)) {
                EVENING
            } else
                NIGHT
        }

    }

}
