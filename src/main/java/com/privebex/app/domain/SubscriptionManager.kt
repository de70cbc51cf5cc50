package com.privebex.app.domain

import app.data.n_2
import app.data.o_2
import i.b.l_2

interface SubscriptionManager {

    /** Observe subscription status changes. */
    fun observeStatus(): l_2<n_2>
    /** Observe product list changes. */
    fun observeProducts(): l_2<List<Product>>
    /** Observe errors. */
    fun observeErrors(): l_2<Error>
    /** Observe purchases. */
    fun observePurchases(): l_2<o_2>

    /**
     * Category tells whether the store, a product or a purchase failed. Type gives the cause, with
     * ERROR as the catch-all. Message may be null.
     */
    data class Error(
        val category: Category,
        val type: Type,
        val message: String?
    ) {
        enum class Category {
            STORE, PRODUCT, PURCHASE
        }
        enum class Type {
            NO_STORE_CONNECTION,
            FEATURE_NOT_SUPPORTED,
            BILLING_UNSUPPORTED,
            ERROR
        }
    }

}
