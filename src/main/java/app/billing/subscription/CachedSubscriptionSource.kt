/*
 * Contract for caching, clearing and reading back subscriptions; cached values must be both
 * Subscription and PurchaseInfo.
 */
package app.billing.subscription

import app.data.PurchaseInfo
import app.data.Subscription
import app.util.result.Result
import io.reactivex.Completable
import io.reactivex.Observable

interface CachedSubscriptionSource {
    fun <T> cacheSubscription(subscription: T?): Completable where T : Subscription, T : PurchaseInfo

    fun clear(): Completable

    fun cachedSubscriptions(): Observable<Result<Subscription>>
}
