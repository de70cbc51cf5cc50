package app.guide.ui

import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import io.reactivex.functions.Consumer

class GuidePageErrorConsumer(handler: (Throwable) -> Unit) : Consumer<Throwable> {
    /**
     * Every error goes to throwingOnMainThreadErrorHandler.
     */
    override fun accept(t: Throwable) = throwingOnMainThreadErrorHandler(t)
}
