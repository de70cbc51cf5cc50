package app.home.daily

import io.reactivex.functions.Consumer

class ThrowingErrorConsumer(private val onError: (error: Throwable) -> Unit
) : Consumer<Throwable> {
    /**
     * Forwards every error to onError, for use in subscribe's error slot.
     */
    override fun accept(it: Throwable) = onError(it)
}
