package app.login

import io.reactivex.functions.Consumer

class ThrowingErrorConsumer(private val onError: (error: Throwable) -> Unit
) : Consumer<Throwable> {
    /**
     * Forwards every error to onError, for use in subscribe's error slot.
     */
    override fun accept(t: Throwable) = onError(t)
}
