/*
 * Turns a product click into navigation request 30 carrying that product. SubscriptionActivity
 * handles this request by launching the purchase.
 */
package com.privebex.app.presentation.subscription

import com.privebex.app.domain.Product
import app.pageflow.NavigationRequest
import app.subscription.SubscriptionViewModel

class ProductClickHandler(private val viewModel: SubscriptionViewModel) :
    (Product) -> Unit {

    override fun invoke(product: Product) {
        product.id
        viewModel
            .navigate(NavigationRequest(30, product))
    }
}
