package app.billing.subscription

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.privebex.app.domain.Product
import com.privebex.app.domain.SubscriptionManager
import com.privebex.app.platform.GooglePlayProduct
import com.privebex.app.platform.GooglePlaySubscriptionManager
import io.reactivex.functions.Action
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference
import timber.log.Timber

internal class ProductUpdateTask(
  val outer: GooglePlaySubscriptionManager,
  private val billingClient: BillingClient
) :
  Action {

  /**
   * Blocks the calling thread until the latch reaches zero.
   */
  override fun run() {
    // Query synchronously; blocks until both responses have arrived.
    val skuDetails = mutableMapOf<String, SkuDetails>()
    // Starts as OK, so when every query succeeds the error emitted below carries the OK code.
    val errorResult = AtomicReference(
      BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
    )

    val latch = CountDownLatch(2) // inapp and subs
    val callback = SkuQueryCallback(skuDetails, errorResult, latch)

    if (outer.isSubscriptionSupported2(billingClient)) {
      billingClient.querySkuDetailsAsync(
        SkuDetailsParams.newBuilder().setSkusList(ArrayList(outer.skus))
          .setType(BillingClient.SkuType.SUBS).build(), callback
      )
    } else {
      // No subs query will answer, so release its share of the latch
      latch.countDown()
    }

    // The in-app query always runs, with the same SKU list as the subs query.
    billingClient.querySkuDetailsAsync(
      SkuDetailsParams.newBuilder().setSkusList(ArrayList(outer.skus))
        .setType(BillingClient.SkuType.INAPP).build(), callback
    )

    try {
      latch.await()
    } catch (e: InterruptedException) {
      // On interrupt, carries on with whatever details arrived so far.
      Timber.w(e, "Interrupted while fetching products")
    }

    // Called on every run, including when the code is still OK.
    outer.emitBillingError(
      errorResult.get().responseCode,
      errorResult.get().debugMessage,
      SubscriptionManager.Error.Category.PRODUCT
    )

    // this is oustide of latch to make sure we will still send empty list in case of error
    val products : List<Product> = outer.skus.mapNotNull { skuDetails[it] }
      .map { GooglePlayProduct(it)  }
    // Follows the order of skus. SKUs without details are dropped, so the list can be empty.
    outer.productsSubject.onNext(products)
  }
}
