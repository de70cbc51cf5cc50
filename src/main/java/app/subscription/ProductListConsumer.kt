/*
 * Stores each received value, cast unchecked to a list of Page, in the view model's productItems
 * field.
 */
package app.subscription

import app.data.Page
import io.reactivex.functions.Consumer

class ProductListConsumer(private val viewModel: SubscriptionViewModel) : Consumer<Any> {
    override fun accept(t: Any) {
        @Suppress("UNCHECKED_CAST")
        viewModel.productItems.set(t as List<Page>)
    }
}
