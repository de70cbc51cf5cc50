package app.billing.subscription

import com.android.billingclient.api.Purchase
import com.privebex.app.platform.GooglePlaySubscriptionManager
import io.reactivex.functions.Consumer

internal class PurchaseMergeConsumer(
    private val manager: GooglePlaySubscriptionManager,
    private val oldPurchases: List<Purchase>,
    private val newPurchases: List<Purchase>
) : Consumer<List<Purchase>> {
    override fun accept(updatedPurchase: List<Purchase>) {
        // Old purchases come first, then the updated ones; duplicates are kept, and newPurchases
        // passes on as its SKUs.
        val allPurchases = oldPurchases + updatedPurchase
        manager.updateSubscription(allPurchases, newPurchases.flatMap { it.skus })
    }
}
