package app.billing.subscription

import io.reactivex.functions.Action

/**
 * Action that does nothing, for places that require a completion callback.
 */
internal object NoOpAction :
  Action {
  override fun run() {}
}
