/*
 * Deferred Action that passes the purchases and acknowledgement flag, fixed at construction, to
 * the manager's handlePurchases when run.
 */
package app.billing.subscription

import com.android.billingclient.api.Purchase
import com.privebex.app.platform.GooglePlaySubscriptionManager
import io.reactivex.functions.Action

internal class SubscriptionRefreshAction(
    private val manager: GooglePlaySubscriptionManager,
    private val purchases: List<Purchase>,
    private val alreadyAcknowledged: Boolean
) : Action {
    override fun run() {
        manager.handlePurchases(purchases, alreadyAcknowledged)
    }
}
