package app.freeentry.ui

import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import io.reactivex.functions.Consumer

/**
 * Every error goes to throwingOnMainThreadErrorHandler.
 */
class FreeEntryErrorConsumer(handler: (Throwable) -> Unit) : Consumer<Throwable> {
    override fun accept(t: Throwable) = throwingOnMainThreadErrorHandler(t)
}
