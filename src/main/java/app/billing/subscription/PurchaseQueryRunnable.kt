package app.billing.subscription

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.privebex.app.domain.SubscriptionManager
import com.privebex.app.platform.GooglePlaySubscriptionManager
import io.reactivex.functions.Action

class PurchaseQueryRunnable(
        private val manager: GooglePlaySubscriptionManager,
        private val client: BillingClient
) : Action {

    override fun run() {
        var res = 0
        val purchases = mutableListOf<Purchase>()
        @Suppress("DEPRECATION")
        if (manager.isSubscriptionSupported(client)) {
            val queryResult = client.queryPurchases(BillingClient.SkuType.SUBS)
            res = queryResult.responseCode
            purchases.addAll(queryResult.purchasesList.orEmpty())
            // debug message, built but not emitted
            val subsMessage = "queryPurchases subs: ${queryResult.purchasesList}" +
                " / code: $queryResult"
        }

        val queryResult = client.queryPurchases(BillingClient.SkuType.INAPP)
        // The first non-zero code is kept, so a subscription failure wins over the in-app result.
        // For example, subs 3 and in-app 0 gives 3; subs 0 and in-app 7 gives 7.
        res = if (res == 0) queryResult.responseCode else res
        purchases.addAll(queryResult.purchasesList.orEmpty())
        // debug message, built but not emitted
        val prodsMessage = "queryPurchases prods: ${queryResult.purchasesList}" +
            " / code: ${queryResult.responseCode}"
        manager.handlePurchases(
                purchases,
                manager.emitBillingError(res,
                        queryResult.billingResult.debugMessage,
                        SubscriptionManager.Error.Category.PURCHASE))
    }
}
