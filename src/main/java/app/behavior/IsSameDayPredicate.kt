package app.behavior

import io.reactivex.functions.Function
import org.threeten.bp.LocalDateTime

/**
 * Predicate that is only matching if the date is the current date (today).
 */
internal object IsSameDayPredicate : Function<LocalDateTime, Boolean> {

    override fun apply(dateTime: LocalDateTime): Boolean {
        val now = LocalDateTime.now()

        // The year is needed too, because the day of year repeats every year. The clock is read on
        // each call.
        return dateTime.dayOfYear == now.dayOfYear
                && dateTime.year == now.year
    }
}
