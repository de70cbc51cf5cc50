package app.billing.subscription

import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import io.reactivex.functions.Consumer

class ErrorConsumer(handler: (Throwable) -> Unit) : Consumer<Throwable> {

    /**
     * Each error is passed to throwingOnMainThreadErrorHandler.
     */
    override fun accept(error: Throwable) {
        throwingOnMainThreadErrorHandler(error)
    }
}
