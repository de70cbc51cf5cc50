/*
 * Adapts a plain Throwable-handling function into an Rx error Consumer.
 */
package app.settings

import io.reactivex.functions.Consumer

class ErrorLoggingConsumer(private val onErrorHandler: (Throwable) -> (Unit)) : Consumer<Throwable> {
    override fun accept(t: Throwable) = onErrorHandler(t)
}
