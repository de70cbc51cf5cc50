package app.fennebex.handlers

import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import io.reactivex.functions.Consumer

/**
 * Every error is forwarded to throwingOnMainThreadErrorHandler, whatever handler is passed in.
 */
class MainThreadErrorConsumer(handler: (Throwable) -> Unit) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        throwingOnMainThreadErrorHandler(t)
    }
}
