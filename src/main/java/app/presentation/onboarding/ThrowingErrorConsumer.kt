package app.presentation.onboarding

import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import io.reactivex.functions.Consumer

internal class ThrowingErrorConsumer(errorHandler: (Throwable) -> Unit) : Consumer<Throwable> {
    /**
     * Errors go to throwingOnMainThreadErrorHandler.
     */
    override fun accept(throwable: Throwable) {
        throwingOnMainThreadErrorHandler(throwable)
    }
}
