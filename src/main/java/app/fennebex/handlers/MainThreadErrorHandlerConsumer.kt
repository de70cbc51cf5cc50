package app.fennebex.handlers

import io.reactivex.functions.Consumer

/**
 * Every error is forwarded to handler.
 */
class MainThreadErrorHandlerConsumer(private val handler: (Throwable) -> Unit) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        handler(t)
    }
}
