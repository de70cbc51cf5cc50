/*
 * Adapts a Kotlin function to an RxJava Consumer for use as a subscribe error callback.
 */
package app.billing.subscription

import io.reactivex.functions.Consumer

internal class ErrorHandlerAction(private val handler: (Throwable) -> Unit) :
  Consumer<Throwable> {
  override fun accept(t: Throwable) {
    handler(t)
  }
}
