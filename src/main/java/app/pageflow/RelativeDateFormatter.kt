/*
 * Labels a date as today, yesterday, recent or older, measured against the start of the reference
 * day, using string resources.
 */
package app.pageflow

import android.content.Context
import app.resources.DateRangeFormatter
import com.privebex.app.R
import org.threeten.bp.LocalDateTime

class RelativeDateFormatter(context: Context) : DateRangeFormatter {

    /**
     * Keeps the application context, so the formatter holds no activity.
     */
    private val context: Context = context.applicationContext

    override fun formatRange(referenceDate: LocalDateTime, date: LocalDateTime): String {
        val now = referenceDate.toLocalDate().atStartOfDay()
        // Bounds are strict: a date at exactly midnight of the reference day counts as yesterday,
        // and one exactly ten days before that midnight counts as older.
        return when {
            date.isAfter(now) -> context.resources.getString(R.string.behaviors_date_category_label_today)
            date.isAfter(now.minusDays(1)) -> context.resources.getString(R.string.behaviors_date_category_label_yesterday)
            date.isAfter(now.minusDays(10)) -> context.resources.getString(R.string.behaviors_date_category_label_recent)
            else -> context.resources.getString(R.string.behaviors_date_category_label_older)
        }
    }
}
