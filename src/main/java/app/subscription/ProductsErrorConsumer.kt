/*
 * Error consumer for the product stream in SubscriptionViewModel. It ends the loading state, picks
 * a user-facing message from the error, shows it, marks the list empty and logs the throwable with
 * Timber.
 */
package app.subscription

import com.privebex.app.R
import com.privebex.app.domain.SubscriptionManager
import com.privebex.app.domain.SubscriptionManagerError
import io.reactivex.functions.Consumer
import timber.log.Timber

class ProductsErrorConsumer (private val viewModel: SubscriptionViewModel) : Consumer<Any> {
    override fun accept(t: Any) {
        @Suppress("UNCHECKED_CAST")
        val e = t as Throwable
        viewModel.loading.set(false)

        // Only STORE or PRODUCT category errors of type BILLING_UNSUPPORTED or
        // FEATURE_NOT_SUPPORTED get the no_play_services message. Every other
        // SubscriptionManagerError and any other throwable get no_connection; for example, a STORE
        // error of another type still shows the no-connection text.
        val message = when (e) {
            is SubscriptionManagerError -> {
                val error = e.error
                when (error.category) {
                    SubscriptionManager.Error.Category.STORE,
                    SubscriptionManager.Error.Category.PRODUCT -> {
                        when (error.type) {
                            SubscriptionManager.Error.Type.BILLING_UNSUPPORTED,
                            SubscriptionManager.Error.Type.FEATURE_NOT_SUPPORTED -> {
                                viewModel.stringProvider.getString2(R.string.subscriptions_error_message_no_play_services)
                            }
                            else -> viewModel.stringProvider.getString2(R.string.subscriptions_error_message_no_connection)
                        }
                    }
                    else -> viewModel.stringProvider.getString2(R.string.subscriptions_error_message_no_connection)
                }
            }
            else -> {
                viewModel.stringProvider.getString2(R.string.subscriptions_error_message_no_connection)
            }
        }
        // Message and empty flag are set together, so the view gets its error text along with the
        // empty state; products is left untouched here.
        viewModel.errorMessage.set(message)
        viewModel.empty.set(true)
        Timber.e(e, "Failed to get purchasable products")
    }
}
