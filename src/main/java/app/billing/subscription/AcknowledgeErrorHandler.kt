/*
 * Publishes the subscription state from every given purchase's SKUs even when acknowledgement
 * fails, after logging a warning.
 */
package app.billing.subscription

import com.android.billingclient.api.Purchase
import com.privebex.app.platform.GooglePlaySubscriptionManager
import io.reactivex.functions.Consumer
import timber.log.Timber

internal class AcknowledgeErrorHandler(
    private val manager: GooglePlaySubscriptionManager,
    private val purchases: List<Purchase>
) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Timber.w("Failed to acknowledge purchases!")
        // An empty purchase list publishes an empty SKU list.
        manager.publishSubscriptionState(purchases.flatMap { it.skus })
    }
}
