/*
 * Error callback for product updates. It logs a warning and pushes an error with category PRODUCT,
 * type ERROR and the throwable's message to the subscription manager's errorSubject.
 */
package app.billing.subscription

import com.privebex.app.domain.SubscriptionManager
import com.privebex.app.platform.GooglePlaySubscriptionManager
import io.reactivex.functions.Consumer
import timber.log.Timber

internal class ProductErrorConsumer(val outer: GooglePlaySubscriptionManager) :
  Consumer<Throwable> {
  override fun accept(throwable: Throwable) {
    Timber.w(throwable, "Update products failed")
    outer.errorSubject.onNext(
      SubscriptionManager.Error(
        SubscriptionManager.Error.Category.PRODUCT,
        SubscriptionManager.Error.Type.ERROR, throwable.message
      )
    )
  }
}
