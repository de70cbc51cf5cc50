/*
 * Casts each value to Throwable and passes it to the handler; any other type throws
 * ClassCastException.
 */
package app.dailyreminder

import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import io.reactivex.functions.Consumer

class DailyReminderErrorConsumer(private val handler: (Throwable) -> Unit) : Consumer<Any> {
    override fun accept(data: Any) {
        data as Throwable
        handler(data)
    }
}
