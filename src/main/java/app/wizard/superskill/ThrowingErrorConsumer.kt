package app.wizard.superskill

import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import io.reactivex.functions.Consumer

/**
 * Observable error handler throwing as on main thread.
 */
internal class ThrowingErrorConsumer(function: (Throwable) -> Unit) : Consumer<Throwable> {

    override fun accept(errorThrowable: Throwable) {
        // Every error goes to the shared main-thread handler, with no local recovery.
        throwingOnMainThreadErrorHandler(errorThrowable)
    }
}
