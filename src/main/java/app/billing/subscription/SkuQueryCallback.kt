/*
 * Merges each SKU details response into a shared map keyed by sku and counts down a shared latch,
 * so a waiting caller knows when every query has answered. Non-OK responses are stored in
 * errorResult, with later ones replacing earlier ones.
 */
package app.billing.subscription

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

internal class SkuQueryCallback(
  private val results: MutableMap<String, SkuDetails>,
  private val errorResult: AtomicReference<BillingResult>,
  private val latch: CountDownLatch
) :
  SkuDetailsResponseListener {

  override fun onSkuDetailsResponse(
    billingResult: BillingResult,
    skuDetailsList: List<SkuDetails>?
  ) {
    try {
      val msg = "querySkuDetailsAsync() response code: ${billingResult.responseCode} skuDetails: $skuDetailsList"
      if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
        // An OK response with a null list throws here.
        synchronized(skuDetailsList!!) {
          results.putAll(skuDetailsList.map { it.sku to it })
        }
      }
      if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
        errorResult.set(billingResult)
      }
    } finally {
      // Runs even when processing throws, so the waiter is never left one count short.
      latch.countDown()
    }
  }
}
