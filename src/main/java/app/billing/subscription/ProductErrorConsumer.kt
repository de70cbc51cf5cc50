package app.billing.subscription

import com.privebex.app.domain.SubscriptionManager
import com.privebex.app.platform.`GooglePlaySubscriptionManager$updateProductsAsync$1`
import io.reactivex.functions.Consumer
import timber.log.Timber

internal class ProductErrorConsumer(val outer: `GooglePlaySubscriptionManager$updateProductsAsync$1`) :
  Consumer<Throwable> {
  /**
   * Reports the failure as a PRODUCT error on the error stream. The message is the throwable's and
   * may be null.
   */
  override fun accept(throwable: Throwable) {
    Timber.j(throwable, "Update products failed")
    outer.`this$0`.errorSubject.onNext(
      SubscriptionManager.Error(
        SubscriptionManager.Error.Category.PRODUCT,
        SubscriptionManager.Error.Type.ERROR, throwable.message
      )
    )
  }
}
