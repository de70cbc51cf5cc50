/*
 * Maps any subscription manager error to an empty list and discards the error's details.
 */
package app.behavior

import com.privebex.app.domain.SubscriptionManager
import io.reactivex.functions.Function

object SubscriptionErrorFallback : Function<SubscriptionManager.Error, List<Any>> {
  override fun apply(error: SubscriptionManager.Error): List<Any> {
    return listOf()
  }
}
