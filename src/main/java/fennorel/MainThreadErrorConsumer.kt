package fennorel

import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import io.reactivex.functions.Consumer

class MainThreadErrorConsumer(private val handler: (Throwable) -> Unit) : Consumer<Throwable> {
    /**
     * Every error goes to the supplied handler.
     */
    override fun accept(throwable: Throwable) {
        handler(throwable)
    }
}
