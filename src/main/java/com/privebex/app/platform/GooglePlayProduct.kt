/*
 * Adapts Play Billing SkuDetails to the app's Product, copying the sku as the id and taking price
 * and description unchanged.
 */
package com.privebex.app.platform

import com.android.billingclient.api.SkuDetails
import com.privebex.app.domain.Product

data class GooglePlayProduct(val skuDetails: SkuDetails) :
    Product {
    override val id: String = skuDetails.sku
    override val price: String = skuDetails.price
    /**
     * Keeps only the text before the first '(' and trims it, so "Pro (Extra)" becomes "Pro"; a
     * title with no '(' is kept whole.
     */
    override val title: String =
        skuDetails.title.substringBefore('(').trim()

    override val description: String = skuDetails.description
}
