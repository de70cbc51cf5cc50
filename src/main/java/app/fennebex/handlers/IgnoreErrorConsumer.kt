/*
 * Rx error consumer that discards every Throwable without logging or rethrowing.
 */
package app.fennebex.handlers

import io.reactivex.functions.Consumer

object IgnoreErrorConsumer : Consumer<Throwable> {
    override fun accept(error: Throwable) {}
}
