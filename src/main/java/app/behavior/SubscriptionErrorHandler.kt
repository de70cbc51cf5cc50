/*
 * Wraps a subscription manager error in a thrown SubscriptionManagerError, so inside an Rx
 * consumer it surfaces as a stream error.
 */
package app.behavior

import com.privebex.app.domain.SubscriptionManager
import com.privebex.app.domain.SubscriptionManagerError
import io.reactivex.functions.Consumer

object SubscriptionErrorHandler : Consumer<SubscriptionManager.Error> {
  override fun accept(error: SubscriptionManager.Error) {
    // Forward error
    throw SubscriptionManagerError(error)
  }
}
