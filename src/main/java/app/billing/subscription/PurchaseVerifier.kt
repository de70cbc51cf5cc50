/*
 * Checks a purchase and returns a Purchase or null; may throw JSONException.
 */
package app.billing.subscription

import com.android.billingclient.api.Purchase
import org.json.JSONException

interface PurchaseVerifier {
    @Throws(JSONException::class)
    fun verifyPurchase(purchase: Purchase): Purchase?
}
