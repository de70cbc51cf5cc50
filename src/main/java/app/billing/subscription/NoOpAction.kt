package app.billing.subscription

import io.reactivex.functions.Action

/**
 * Action that does nothing, for places that require a completion callback. It holds no state, so
 * one shared instance is enough.
 */
internal object NoOpAction :
  Action {
  override fun run() {} // NO-OP
}
