package app.billing.subscription

import io.reactivex.functions.Action

/**
 * Action whose run does nothing. It holds no state, so one shared instance is enough.
 */
object NoOpAction : Action {
    override fun run() {} // NO-OP
}
