/*
 * Caches at most one purchased subscription in the subscription_cache table, implementing
 * CachedSubscriptionSource. Every write clears the table first and stamps the entry with an
 * expiration seven days after the write. A read returns the first row as a PurchasedSubscription
 * only while that expiration is still ahead, and deletes an expired row. Row conversion in both
 * directions goes through CachedSubscriptionMapper.
 */
package com.privebex.app.persistence.sqlite

import app.billing.subscription.CachedSubscriptionSource
import app.data.PurchaseInfo
import app.data.Subscription
import app.cache.entity.CachedSubscription
import app.cache.mapper.CachedSubscriptionMapper
import app.util.result.Result
import com.privebex.app.persistence.sqlite.DatabaseHelper.TaskResult
import com.privebex.app.persistence.sqlite.DatabaseHelper.TaskStatus
import io.reactivex.Completable
import io.reactivex.Observable
import net.sqlcipher.database.SQLiteDatabase
import org.threeten.bp.LocalDateTime

internal class SQLiteSubscriptionCache(private val databaseHelper: DatabaseHelper, private val entityMapper: CachedSubscriptionMapper) : CachedSubscriptionSource {

    /**
     * A null subscription only empties the cache. purchaseDate() and purchaseToken() are asserted
     * non-null, so a subscription lacking either throws inside the lambda before anything is
     * inserted.
     */
    override fun <T> cacheSubscription(subscription: T?): Completable where T : Subscription, T : PurchaseInfo {
        return databaseHelper.runInTransaction { sqdb ->
            clearSubscriptionCache(sqdb)
            if (subscription == null) return@runInTransaction TaskResult.success
            val cachedSubscription = CachedSubscription(
                subscription.sku(),
                subscription.isTrial,
                subscription.purchaseDate()!!,
                subscription.purchaseToken()!!,
                LocalDateTime.now().plusDays(7L)
            )
            val success = sqdb.insert("subscription_cache", null, entityMapper.toContentValues(cachedSubscription)) != -1L
            if (success) {
                TaskResult.success
            } else {
                TaskResult(
                    TaskStatus.ERROR,
                    RuntimeException(StringBuilder().append("Insert failed for subscription ").append(subscription.sku()).toString()),
                    null
                )
            }
        }
    }

    /**
     * Only the first row is read. Result.Empty is returned both when the table is empty and when
     * the row has expired, meaning its expiration date is not after the current time.
     */
    override fun cachedSubscriptions(): Observable<Result<Subscription>> {
        return databaseHelper.queryInTransaction { sqdb ->
            val cursor = sqdb.rawQuery("SELECT * FROM subscription_cache", null)
            val cachedSubscription = cursor.use { c ->
                if (c.moveToFirst()) {
                    entityMapper.fromCursor(c)
                } else null
            }?.takeIf {
                it.cacheExpirationDate.isAfter(LocalDateTime.now())
            }?.let {
                Subscription.PurchasedSubscription(it.sku, it.purchaseDate, it.purchaseToken, it.manageable)
            }
            // Drop a stale cache entry
            if (cachedSubscription == null && cursor.count > 0) {
                clearSubscriptionCache(sqdb)
            }
            cachedSubscription?.let { Result.Item(it) } ?: Result.Empty
        }
    }

    /**
     * Deletes every row; shared by both write paths and by the stale-entry cleanup.
     */
    private fun clearSubscriptionCache(sqdb: SQLiteDatabase) {
        sqdb.delete("subscription_cache", null, null)
    }

    override fun clear(): Completable {
        return databaseHelper.runInTransaction { db ->
            clearSubscriptionCache(db)
            TaskResult.success
        }
    }
}
