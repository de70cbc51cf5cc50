package fennorel

import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import io.reactivex.functions.Consumer

class MainThreadErrorConsumer(handler: (Throwable) -> Unit) : Consumer<Throwable> {
    /**
     * Every error goes to throwingOnMainThreadErrorHandler.
     */
    override fun accept(throwable: Throwable) {
        throwingOnMainThreadErrorHandler(throwable)
    }
}
