/*
 * Adapts a Kotlin error callback to an RxJava Consumer so that a stream's errors reach it.
 */
package app.presentation.wizard.superskill

import io.reactivex.functions.Consumer

internal class FlowErrorConsumer(private val onError: (Throwable) -> Unit) : Consumer<Throwable> {
  @Throws(Exception::class) override fun accept(throwable: Throwable) {
    // Errors always go to onError.
    onError(throwable)
  }
}
