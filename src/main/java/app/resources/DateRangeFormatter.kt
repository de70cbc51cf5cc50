package app.resources

import org.threeten.bp.LocalDateTime

/**
 * Builds one display string covering startDate through endDate.
 */
interface DateRangeFormatter {
    /**
     * Formats the range between the two dates.
     */
    fun formatRange(startDate: LocalDateTime, endDate: LocalDateTime): String
}
