package app.billing.subscription

import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import io.reactivex.functions.Consumer

/**
 * Rx error consumer that hands every error to throwingOnMainThreadErrorHandler.
 */
internal class ThrowingErrorConsumer(handler: (Throwable) -> Unit) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwingOnMainThreadErrorHandler(throwable)
    }
}
