/*
 * Exposes a purchase's sku, which is never null, plus a nullable date and token.
 */
package app.data

import org.threeten.bp.LocalDateTime

interface PurchaseInfo {
    fun sku(): String
    fun purchaseDate(): LocalDateTime?
    fun purchaseToken(): String?
}
