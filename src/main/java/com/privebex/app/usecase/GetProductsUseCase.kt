package com.privebex.app.usecase

import com.privebex.app.domain.Product
import com.privebex.app.domain.SubscriptionManager

/** Use case around the [Product]s of the [SubscriptionManager] */
class GetProductsUseCase(val subscriptionManager: SubscriptionManager) {

    /** Response [product] with the current [status] */
    data class ResponseProduct(val product: Product, val status: ProductStatus)

    /** The current status of a [Product] */
    enum class ProductStatus {
        /**
         * Declaration order fixes the ordinals, so reordering changes any ordinal-based comparison
         * or storage.
         */
        AVAILABLE,
        UNAVAILABLE,
        PENDING
    }
}
