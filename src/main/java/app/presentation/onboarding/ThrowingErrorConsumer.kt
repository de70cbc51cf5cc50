/*
 * Adapts a plain Kotlin function into an Rx error Consumer, so the pages load can pass its
 * failures to a handler.
 */
package app.presentation.onboarding

import io.reactivex.functions.Consumer

internal class ThrowingErrorConsumer(private val errorHandler: (Throwable) -> Unit) : Consumer<Throwable> {
    /**
     * Errors go to errorHandler.
     */
    override fun accept(throwable: Throwable) {
        errorHandler(throwable)
    }
}
