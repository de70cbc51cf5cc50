/*
 * Bundles a subscription with pending purchase strings; hasPendingPurchases is computed once when
 * the state is constructed.
 */
package app.data

data class SubscriptionState(
    val subscription: Subscription,
    val pendingPurchases: List<String>
) {
    val hasPendingPurchases = pendingPurchases.isNotEmpty()
}
