/*
 * Rx error consumer that logs each Throwable as a Timber warning.
 */
package app.fennebex.handlers

import io.reactivex.functions.Consumer
import timber.log.Timber

object ErrorLoggingConsumer: Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.w(error)
    }
}
