/*
 * A contract for starting a purchase of a Product from an Activity, with outcomes delivered
 * separately as a stream of success, error or cancellation results.
 */
package com.privebex.app.platform

import android.app.Activity

import com.privebex.app.domain.Product

import io.reactivex.Observable

interface PurchaseFlow {

    enum class Result {
        SUCCESS,
        ERROR,
        CANCELLED
    }

    fun launchPurchase(activity: Activity, product: Product)

    fun observeResults(): Observable<Result>
}
