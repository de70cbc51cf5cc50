package app.home.daily

import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import io.reactivex.functions.Consumer

class ThrowingErrorConsumer(onError: (error: Throwable) -> Unit
) : Consumer<Throwable> {
    /**
     * Forwards every error to throwingOnMainThreadErrorHandler, for use in subscribe's error slot.
     */
    override fun accept(it: Throwable) = throwingOnMainThreadErrorHandler(it)
}
