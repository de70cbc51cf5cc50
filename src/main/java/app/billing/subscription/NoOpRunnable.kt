/*
 * An Rx Action, not a Runnable, whose run does nothing.
 */
package app.billing.subscription

import io.reactivex.functions.Action

internal object NoOpRunnable : Action {
    override fun run() {}
}
