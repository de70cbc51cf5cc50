/*
 * Display wrapper for one Product: label joins title and description with a space, and sku is the
 * product id.
 */
package app.subscription

import com.privebex.app.domain.Product

data class ProductViewModel(
    val product: Product,
    val enabled: Boolean,
    val onClick: (product: Product) -> Unit
) {
    val label = "${product.title} ${product.description}"
    val sku: String = product.id
}
