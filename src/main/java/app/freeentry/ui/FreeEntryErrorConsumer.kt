package app.freeentry.ui

import io.reactivex.functions.Consumer

/**
 * Every error goes to handler.
 */
class FreeEntryErrorConsumer(private val handler: (Throwable) -> Unit) : Consumer<Throwable> {
    override fun accept(t: Throwable) = handler(t)
}
