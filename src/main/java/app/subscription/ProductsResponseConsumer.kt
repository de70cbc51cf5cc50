/*
 * Success consumer for the product stream: it turns a list of ResponseProduct into the view
 * model's product state. A single PENDING entry replaces the whole list with an empty one and
 * shows the pending purchase message. Otherwise each product is wrapped in a ProductViewModel with
 * its own ProductClickHandler for the view model.
 */
package app.subscription

import com.privebex.app.R
import com.privebex.app.presentation.subscription.ProductClickHandler
import com.privebex.app.usecase.GetProductsUseCase
import io.reactivex.functions.Consumer

class ProductsResponseConsumer(
    private val viewModel: SubscriptionViewModel
) : Consumer<Any> {
    override fun accept(t: Any) {
        @Suppress("UNCHECKED_CAST")
        (t as List<GetProductsUseCase.ResponseProduct>).apply {
            viewModel.loading.set(false)
            // One pending product is enough: a response of three AVAILABLE items and one PENDING
            // item still shows no products.
            if (any { it.status == GetProductsUseCase.ProductStatus.PENDING }) {
                viewModel.products.set(emptyList())
                viewModel.errorMessage.set(
                        viewModel.stringProvider.getString2(R.string.subscriptions_error_message_pending_purchase)
                )
                viewModel.empty.set(true)
            } else {
                viewModel.products.set(map {
                    ProductViewModel(
                            product = it.product,
                            enabled = it.status == GetProductsUseCase.ProductStatus.AVAILABLE,
                            onClick = ProductClickHandler(viewModel)
                    )
                })
                // empty follows the size of the response, and errorMessage is left as it was.
                viewModel.empty.set(isEmpty())
            }
        }
    }
}
