/*
 * Holds the subscription manager and the value set source. SubscriptionProfileLoader reads only
 * the manager.
 */
package app.behavior

import app.data.ValueSetSource
import com.privebex.app.domain.SubscriptionManager

class SubscriptionDataSource(val subscriptionManager: SubscriptionManager,
    val authentication: ValueSetSource) {
}
