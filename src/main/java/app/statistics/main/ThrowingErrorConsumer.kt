/*
 * Adapts a Kotlin function into an RxJava error Consumer that forwards each Throwable to it.
 */
package app.statistics.main

import io.reactivex.functions.Consumer

class ThrowingErrorConsumer(private val errorHandler: (Throwable) -> Unit) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        errorHandler(t)
    }
}
