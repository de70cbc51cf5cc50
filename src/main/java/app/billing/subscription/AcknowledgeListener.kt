/*
 * Turns the Play Billing acknowledge callback into an Rx Maybe that emits the purchase only on an
 * OK response code.
 */
package app.billing.subscription

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import io.reactivex.MaybeEmitter

internal class AcknowledgeListener(
    private val purchase: Purchase,
    private val emitter: MaybeEmitter<Purchase>
) : AcknowledgePurchaseResponseListener {
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            emitter.onSuccess(purchase)
        } else {
            // Any other response code completes the Maybe with no value and no error.
            emitter.onComplete()
        }
    }
}
