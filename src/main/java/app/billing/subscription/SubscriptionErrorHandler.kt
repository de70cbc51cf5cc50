package app.billing.subscription

import com.privebex.app.platform.GooglePlaySubscriptionManager
import io.reactivex.functions.Consumer
import p.a.a.d

internal class SubscriptionErrorHandler(private val manager: GooglePlaySubscriptionManager) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        // State is still published, with no purchases, before the error is logged.
        manager.publishSubscriptionState(emptyList())
        d.i(throwable)
    }
}
