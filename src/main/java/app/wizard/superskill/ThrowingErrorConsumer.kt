package app.wizard.superskill

import io.reactivex.functions.Consumer

/**
 * Observable error handler throwing as on main thread.
 */
internal class ThrowingErrorConsumer(private val function: (Throwable) -> Unit) : Consumer<Throwable> {

    override fun accept(errorThrowable: Throwable) {
        // Every error goes to function, with no local recovery.
        function(errorThrowable)
    }
}
