/*
 * Rx Action whose run does nothing, for callbacks needing no work.
 */
package app.billing.subscription

import io.reactivex.functions.Action

internal object EmptyAction : Action {
    override fun run() {
    }
}
