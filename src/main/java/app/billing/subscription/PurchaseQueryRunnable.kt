/*
 * Gathers the user's purchases from the billing client and passes them, with an error built from
 * the query result codes, to the subscription manager. When run as an Action, it queries
 * subscription purchases only if the manager reports the client supports them, then always queries
 * in-app purchases. Each query blocks on a latch until its listener answers, so the two queries
 * run one after the other.
 */
package app.billing.subscription

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.privebex.app.domain.SubscriptionManager
import com.privebex.app.platform.GooglePlaySubscriptionManager
import io.reactivex.functions.Action
import java.util.concurrent.CountDownLatch

class PurchaseQueryRunnable(
        private val manager: GooglePlaySubscriptionManager,
        private val client: BillingClient
) : Action {

    override fun run() {
        // Starts at 0 so that a code from the subscription query takes precedence below. If
        // subscriptions are unsupported, it stays 0 until the in-app query sets it.
        var res = 0
        val purchases = mutableListOf<Purchase>()
        if (manager.isSubscriptionSupported2(client)) {
            val (subsResult, subsPurchases) = queryPurchases(BillingClient.SkuType.SUBS)
            res = subsResult.responseCode
            purchases.addAll(subsPurchases)
            // debug message, built but not emitted
            val subsMessage = "queryPurchases subs: $subsPurchases" +
                " / code: $subsResult"
        }

        val (queryResult, inappPurchases) = queryPurchases(BillingClient.SkuType.INAPP)
        // The first non-zero code wins: subs 7 with in-app 0 gives 7, and subs 0 with in-app 6
        // gives 6. The debug message passed on always comes from the in-app query.
        res = if (res == 0) queryResult.responseCode else res
        purchases.addAll(inappPurchases)
        // debug message, built but not emitted
        val prodsMessage = "queryPurchases prods: $inappPurchases" +
            " / code: ${queryResult.responseCode}"
        // Both lists arrive together, subscriptions first.
        manager.handlePurchases(
                purchases,
                manager.emitBillingError(res,
                        queryResult.debugMessage,
                        SubscriptionManager.Error.Category.PURCHASE))
    }

    /**
     * Billing 5 answers purchase queries only through a listener, so this waits for the answer.
     */
    private fun queryPurchases(skuType: String): Pair<BillingResult, List<Purchase>> {
        val latch = CountDownLatch(1)
        var answer: Pair<BillingResult, List<Purchase>>? = null
        client.queryPurchasesAsync(skuType) { billingResult, purchaseList ->
            answer = billingResult to purchaseList
            latch.countDown()
        }
        // The listener sets answer before releasing the latch, so once await returns, answer is
        // already filled in.
        latch.await()
        return answer!!
    }
}
