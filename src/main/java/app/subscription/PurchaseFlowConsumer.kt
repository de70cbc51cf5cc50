/*
 * Handles a PurchaseFlow.Result: SUCCESS moves the view model on with navigateTo(1), and any other
 * result is only logged as an error with Timber.
 */
package app.subscription

import com.privebex.app.platform.PurchaseFlow
import io.reactivex.functions.Consumer
import timber.log.Timber

class PurchaseFlowConsumer (private val viewModel: SubscriptionViewModel) : Consumer<Any> {
    override fun accept(t: Any) {
        @Suppress("UNCHECKED_CAST")
        val result = t as PurchaseFlow.Result

        val event = "Purchase flow event recieved $result"
        if (result == PurchaseFlow.Result.SUCCESS) {
            viewModel.navigateTo(1)
        } else {
            Timber.e("Purchase flow failed! $result")
        }
    }
}
