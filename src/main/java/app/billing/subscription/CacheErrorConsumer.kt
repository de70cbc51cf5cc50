package app.billing.subscription

import io.reactivex.functions.Consumer
import p.a.a.d

internal object CacheErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        // Cache failures are only logged; the error is not rethrown.
        d.j(throwable, "Failed to cache subscription")
    }
}
