/*
 * Declares a contract for a subscription source exposed as four RxJava Observables: status,
 * product lists, errors and purchase states. Callers subscribe to each stream separately; the
 * interface has no request methods.
 */
package com.privebex.app.domain

import app.data.Subscription
import app.data.SubscriptionState
import io.reactivex.Observable

interface SubscriptionManager {

    /** Observe subscription status changes. */
    fun observeStatus(): Observable<Subscription>
    /** Observe product list changes. */
    fun observeProducts(): Observable<List<Product>>
    /** Observe errors. */
    fun observeErrors(): Observable<Error>
    /** Observe purchases. */
    fun observePurchases(): Observable<SubscriptionState>

    /**
     * Pairs where a failure happened (store, product or purchase) with its kind; the message may
     * be null.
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
