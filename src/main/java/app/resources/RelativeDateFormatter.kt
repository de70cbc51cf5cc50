/*
 * Formats a timestamp relative to the current moment, with coarser wording as the date gets older.
 */
package app.resources

import com.privebex.app.R
import org.threeten.bp.LocalDateTime
import org.threeten.bp.temporal.ChronoUnit

class RelativeDateFormatter(private val stringProvider: StringProvider) : DateFormatter {
    override fun format(date: LocalDateTime): String {
        val now = LocalDateTime.now()
        val midnight = now.toLocalDate().atStartOfDay()
        // Branches are tried in order and the first match wins. For example, at 10:30, a date of
        // 09:00 today gives one hour ago, because whole hours are truncated. Yesterday at 08:00
        // gives the day-ago label, and future dates hit the first branch.
        return when {
            // within the last hour
            date.isAfter(now.minusHours(1L)) -> stringProvider.getString2(R.string.behaviour_date_label_now)
            // within the last 24 hours
            date.isAfter(now.minusHours(24L)) -> stringProvider.getString2(R.string.behaviour_date_hours_ago_template, date.until(now, ChronoUnit.HOURS))
            // since the start of the previous day
            date.isAfter(midnight.minusDays(1L)) -> stringProvider.getString2(R.string.behaviour_date_label_day_ago)
            // within 10 days
            date.isAfter(midnight.minusDays(10L)) -> stringProvider.formatDate(date, true)
            // older
            else -> stringProvider.formatDate(date)
        }
    }
}
