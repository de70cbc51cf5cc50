/*
 * Adapts a Kotlin error-handling lambda to an RxJava Consumer so that a stream's errors reach it.
 */
package app.presentation.wizard.superskill

import io.reactivex.functions.Consumer

internal class NavigationErrorConsumer(private val errorHandler: (Throwable) -> Unit) : Consumer<Throwable> {
  @Throws(Exception::class) override fun accept(throwable: Throwable) {
    // Errors always go to errorHandler.
    errorHandler(throwable)
  }
}
