/*
 * Models what a subscription grants through full-access and trial flags and an includes check per
 * value and superskill. ItemSubscription grants only its listed SuperskillIdentifier pairs.
 * PurchasedSubscription grants everything and also carries its purchase details as PurchaseInfo.
 */
package app.data

import com.privebex.app.domain.SuperskillIdentifier
import org.threeten.bp.LocalDateTime

sealed class Subscription(
    val hasFullAccess: Boolean,
    val isTrial: Boolean
) {

    /** @return true subscription includes this superskill for this value */
    abstract fun includes(valueId: String, superskillId: String): Boolean

    open class ItemSubscription(
        hasFullAccess: Boolean,
        isTrial: Boolean,
        private val includedItems: Set<SuperskillIdentifier>
    ) : Subscription(hasFullAccess, isTrial) {

        override fun includes(valueId: String, superskillId: String): Boolean {
            // Example: with only SuperskillIdentifier("v1","s2") in the set, includes("v1","s2")
            // is true and includes("v1","s3") is false; matching depends on SuperskillIdentifier's
            // equals.
            return includedItems.contains(SuperskillIdentifier(valueId, superskillId))
        }
    }

    /**
     * Always passes hasFullAccess = true to the base class; only isTrial comes from the caller.
     */
    class PurchasedSubscription(
        private val sku: String,
        private val purchaseDate: LocalDateTime,
        private val purchaseToken: String,
        isTrial: Boolean,
    ) : Subscription(true, isTrial), PurchaseInfo {

        override fun includes(valueId: String, superskillId: String): Boolean = true

        override fun sku(): String = sku

        /**
         * Returns a non-null LocalDateTime, narrowing PurchaseInfo's nullable return type.
         */
        override fun purchaseDate(): LocalDateTime = purchaseDate

        override fun purchaseToken(): String = purchaseToken
    }

}
