package app.melromex

import com.privebex.app.ext.ThrowingOnMainThreadErrorHandler
import io.reactivex.functions.Consumer

class ThrowOnErrorConsumer(private val errorHandler: (Throwable) -> Unit) : Consumer<Throwable> {

    /**
     * Every error is passed to the supplied errorHandler.
     */
    override fun accept(t: Throwable) =
            errorHandler(t)
}
