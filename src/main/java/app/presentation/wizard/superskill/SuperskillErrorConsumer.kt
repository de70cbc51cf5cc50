/*
 * Adapts a Kotlin error callback to an RxJava Consumer; the superskill view model uses it as the
 * error branch of its subscription.
 */
package app.presentation.wizard.superskill

import io.reactivex.functions.Consumer

internal class SuperskillErrorConsumer(private val onError: (Throwable) -> Unit) : Consumer<Throwable> {
  @Throws(Exception::class) override fun accept(throwable: Throwable) {
    // Errors always go to onError.
    onError(throwable)
  }

}
