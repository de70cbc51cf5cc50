/*
 * Cached record of one purchased subscription, with the time its cache entry expires.
 */
package app.cache.entity

import org.threeten.bp.LocalDateTime

internal data class CachedSubscription(
    val sku: String,
    val manageable: Boolean,
    val purchaseDate: LocalDateTime,
    val purchaseToken: String,
    val cacheExpirationDate: LocalDateTime
)
