/*
 * Turns a cached subscription result into manager state. A present value goes straight into the
 * state subject with no purchases; otherwise the manager publishes a state from an empty purchase
 * list.
 */
package app.billing.subscription

import app.data.Subscription
import app.data.SubscriptionState
import app.util.result.Result
import app.databinding.valueOrNull
import com.privebex.app.platform.GooglePlaySubscriptionManager
import io.reactivex.functions.Consumer

internal class CachedSubscriptionHandler(private val manager: GooglePlaySubscriptionManager) : Consumer<Result<Subscription>> {
    override fun accept(cachedSubscription: Result<Subscription>) {
        val defaultPurchases = emptyList<String>()
        cachedSubscription.valueOrNull()
            ?.apply { manager.subscriptionStateSubject.onNext(SubscriptionState(this, defaultPurchases)) }
            ?: manager.publishSubscriptionState(defaultPurchases)
    }
}
