package app.melromex

import com.privebex.app.ext.ThrowingOnMainThreadErrorHandler
import io.reactivex.functions.Consumer

class ThrowOnErrorConsumer(errorHandler: (Throwable) -> Unit) : Consumer<Throwable> {

    /**
     * Every error is passed to ThrowingOnMainThreadErrorHandler.
     */
    override fun accept(t: Throwable) =
            ThrowingOnMainThreadErrorHandler(t)
}
