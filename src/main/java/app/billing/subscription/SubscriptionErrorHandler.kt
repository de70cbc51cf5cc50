/*
 * On a subscription error, publishes a state with an empty purchase list, then logs the throwable
 * as a warning.
 */
package app.billing.subscription

import com.privebex.app.platform.GooglePlaySubscriptionManager
import io.reactivex.functions.Consumer
import timber.log.Timber

internal class SubscriptionErrorHandler(private val manager: GooglePlaySubscriptionManager) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        manager.publishSubscriptionState(emptyList())
        Timber.w(throwable)
    }
}
