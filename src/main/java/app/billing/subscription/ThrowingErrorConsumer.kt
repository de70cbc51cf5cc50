package app.billing.subscription

import io.reactivex.functions.Consumer

/**
 * Rx error consumer that hands every error to handler.
 */
internal class ThrowingErrorConsumer(private val handler: (Throwable) -> Unit) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        handler(throwable)
    }
}
