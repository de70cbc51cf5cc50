package app.login

import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import io.reactivex.functions.Consumer

class ThrowingErrorConsumer(onError: (error: Throwable) -> Unit
) : Consumer<Throwable> {
    /**
     * Forwards every error to throwingOnMainThreadErrorHandler, for use in subscribe's error slot.
     */
    override fun accept(t: Throwable) = throwingOnMainThreadErrorHandler(t)
}
