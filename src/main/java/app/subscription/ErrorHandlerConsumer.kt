/*
 * Casts each received item to Throwable and hands it to the shared
 * throwingOnMainThreadErrorHandler.
 */
package app.subscription

import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import io.reactivex.functions.Consumer

class ErrorHandlerConsumer(handler: (Throwable) -> Unit) : Consumer<Any> {
    override fun accept(t: Any) {
        throwingOnMainThreadErrorHandler.invoke(t as Throwable)
    }
}
