/*
 * Converts CachedSubscription to and from database rows. fromCursor reads a row back into the
 * entity, and toContentValues writes the same five columns, storing the boolean as 1 or 0 and both
 * dates as epoch milliseconds.
 */
package app.cache.mapper

import android.content.ContentValues
import android.database.Cursor
import androidx.core.content.contentValuesOf
import app.persistence.getBoolean
import app.persistence.getLocalDateTime
import app.persistence.getString
import app.persistence.toEpochMillis
import app.database.CursorMapper
import app.cache.entity.CachedSubscription

internal class CachedSubscriptionMapper : CursorMapper<CachedSubscription>() {

    /**
     * Both date columns are required; checkNotNull throws IllegalStateException when either reads
     * back as null.
     */
    override fun fromCursor(cursor: Cursor): CachedSubscription {
        return CachedSubscription(
            sku = cursor.getString("sku"),
            manageable = cursor.getBoolean("manageable"),
            purchaseDate = checkNotNull(cursor.getLocalDateTime("purchase_date")),
            purchaseToken = cursor.getString("purchase_token"),
            cacheExpirationDate = checkNotNull(cursor.getLocalDateTime("cache_expiration")),
        )
    }

    /**
     * The manageable flag is written as 1 or 0 and read back by getBoolean in fromCursor.
     */
    override fun toContentValues(entity: CachedSubscription): ContentValues = entity.run {
        contentValuesOf(
            "sku" to sku,
            "manageable" to if (manageable) 1 else 0,
            "purchase_date" to purchaseDate.toEpochMillis(),
            "purchase_token" to purchaseToken,
            "cache_expiration" to cacheExpirationDate.toEpochMillis()
        )
    }
}
