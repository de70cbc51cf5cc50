package app.billing.subscription

import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import io.reactivex.functions.Consumer

class ErrorConsumer(private val handler: (Throwable) -> Unit) : Consumer<Throwable> {

    /**
     * Each error is passed to the supplied handler.
     */
    override fun accept(error: Throwable) {
        handler(error)
    }
}
