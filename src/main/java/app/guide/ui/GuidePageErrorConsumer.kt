package app.guide.ui

import io.reactivex.functions.Consumer

class GuidePageErrorConsumer(private val handler: (Throwable) -> Unit) : Consumer<Throwable> {
    /**
     * Every error goes to handler.
     */
    override fun accept(t: Throwable) = handler(t)
}
