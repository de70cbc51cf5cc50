/*
 * Logs a failed subscription cache as a warning with its throwable and does nothing more.
 */
package app.billing.subscription

import io.reactivex.functions.Consumer
import timber.log.Timber

internal object CacheErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Timber.w(throwable, "Failed to cache subscription")
    }
}
