/*
 * Casts each received item to Throwable and passes it to the handler given at construction.
 */
package app.jalnerex

import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import io.reactivex.functions.Consumer

class MainThreadErrorConsumer(private val handler: (Throwable) -> Unit) : Consumer<Any> {
    override fun accept(t: Any) {
        handler.invoke(t as Throwable)
    }
}
