package app.fennebex.handlers

import io.reactivex.functions.Consumer

/**
 * A stateless object, so one instance serves every guide page subscription.
 */
object ErrorLoggingConsumer: Consumer<Throwable> {
    override fun accept(error: Throwable) {
        p.a.a.d.i(error)
    }
}
