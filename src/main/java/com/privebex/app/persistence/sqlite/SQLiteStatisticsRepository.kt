/*
 * Keeps two counter tables and exposes them as RxJava streams: superskill_statistics, keyed by
 * value_id and superskill_id, and superskill_category_statistics, keyed by category_group_id and
 * category_id. Writes go through databaseHelper.runInTransaction with a lambda that returns a
 * TaskResult. Reads go through queryInTransaction with a lambda that builds the result map. The
 * two extension helpers do a read-then-write increment and are shared by the single-counter
 * methods and by updateSuperskillStatisticsOnBehaviorCreated. The set methods replace a whole
 * table, while the increment methods write one row per key.
 */
package com.privebex.app.persistence.sqlite

import app.data.SuperskillCategoryIdentifier
import app.persistence.getInt
import app.persistence.getString
import com.privebex.app.domain.SuperskillIdentifier
import com.privebex.app.persistence.sqlite.DatabaseHelper.TaskResult
import com.privebex.app.persistence.sqlite.DatabaseHelper.TaskStatus
import androidx.core.content.contentValuesOf
import io.reactivex.Completable
import io.reactivex.Observable
import net.sqlcipher.database.SQLiteDatabase

class SQLiteStatisticsRepository(private val databaseHelper: DatabaseHelper) {

    /**
     * Delegates to incrementStatistic inside one runInTransaction call and passes its success or
     * error TaskResult straight back.
     */
    fun incrementSuperskillStatistics(valueId: String, superskillId: String, increment: Int): Completable {
        return databaseHelper.runInTransaction { db ->
            val result = db.incrementStatistic(valueId, superskillId, increment)
            if (result == TaskResult.success) TaskResult.success else result
        }
    }

    /**
     * Replaces the table contents: every existing row is deleted first, so an empty map leaves the
     * table empty. Rows are inserted in map iteration order. The first insert that returns -1 ends
     * the lambda with an ERROR TaskResult, and the remaining entries are not inserted.
     */
    fun setSuperskillStatistics(counts: Map<SuperskillIdentifier, Int>): Completable {
        return databaseHelper.runInTransaction { db ->
            db.delete("superskill_statistics", null, null)
            for ((identifier, count) in counts.entries) {
                val values = contentValuesOf("value_id" to identifier.valueId, "superskill_id" to identifier.superskillId, "count" to count)
                val success = db.insert("superskill_statistics", null, values) != -1L
                if (!success) return@runInTransaction TaskResult(TaskStatus.ERROR, RuntimeException("Insert statistics failed!"), null)
            }
            TaskResult.success
        }
    }

    /**
     * Reads every row into a map keyed by SuperskillIdentifier. An empty table gives an empty map,
     * and if two rows share a key, the later row read overwrites the earlier count.
     */
    fun getSuperskillStatistics(): Observable<Map<SuperskillIdentifier, Int>> {
        return databaseHelper.queryInTransaction { db ->
            db.query("superskill_statistics", null, null, null, null, null, null).use { cursor ->
                val superskillStatistics = mutableMapOf<SuperskillIdentifier, Int>()
                while (cursor.moveToNext()) {
                    val valueId = cursor.getString("value_id")
                    val skillId = cursor.getString("superskill_id")
                    val count = cursor.getInt("count")
                    superskillStatistics[SuperskillIdentifier(valueId, skillId)] = count
                }
                superskillStatistics
            }
        }
    }

    /**
     * Category counterpart of incrementSuperskillStatistics; it delegates to
     * incrementCategoryStatistic.
     */
    fun incrementSuperskillCategoryStatistics(categoryGroupId: String, categoryId: String, increment: Int): Completable {
        return databaseHelper.runInTransaction { db ->
            val result = db.incrementCategoryStatistic(categoryGroupId, categoryId, increment)
            if (result == TaskResult.success) TaskResult.success else result
        }
    }

    /**
     * Same delete-then-insert contract as setSuperskillStatistics, applied to the category table.
     */
    fun setSuperskillCategoryStatistics(counts: Map<SuperskillCategoryIdentifier, Int>): Completable {
        return databaseHelper.runInTransaction { db ->
            db.delete("superskill_category_statistics", null, null)
            for ((identifier, count) in counts.entries) {
                val values = contentValuesOf("category_group_id" to identifier.categoryGroupId, "category_id" to identifier.categoryId, "count" to count)
                val success = db.insert("superskill_category_statistics", null, values) != -1L
                if (!success) return@runInTransaction TaskResult(TaskStatus.ERROR, RuntimeException("Insert statistics failed!"), null)
            }
            TaskResult.success
        }
    }

    fun getSuperskillCategoryStatistics(): Observable<Map<SuperskillCategoryIdentifier, Int>> {
        return databaseHelper.queryInTransaction { db ->
            db.query("superskill_category_statistics", null, null, null, null, null, null).use { cursor ->
                val superskillCategoryStatistics = mutableMapOf<SuperskillCategoryIdentifier, Int>()
                while (cursor.moveToNext()) {
                    val categoryGroupId = cursor.getString("category_group_id")
                    val categoryId = cursor.getString("category_id")
                    val count = cursor.getInt("count")
                    superskillCategoryStatistics[SuperskillCategoryIdentifier(categoryGroupId, categoryId)] = count
                }
                superskillCategoryStatistics
            }
        }
    }

    /**
     * Applies one new behavior to both tables with an increment of 1. The superskill counter is
     * touched only when both ids are non-null. Category counters are incremented, one per
     * categoryMap entry, only if that step succeeded or was skipped. The loop stops at the first
     * failure and returns its TaskResult. Counters incremented before a failure have already been
     * written at that point in the lambda.
     */
    fun updateSuperskillStatisticsOnBehaviorCreated(valueId: String?, superskillId: String?, categoryMap: Map<String, String>): Completable {
        return databaseHelper.runInTransaction { db ->
            var finalResult: TaskResult = TaskResult.success
            if (valueId != null && superskillId != null) {
                val result = db.incrementStatistic(valueId, superskillId, 1)
                if (result != TaskResult.success) {
                    finalResult = result
                }
            }
            if (finalResult == TaskResult.success) {
                for ((group, category) in categoryMap.entries) {
                    val result = db.incrementCategoryStatistic(group, category, 1)
                    if (result == TaskResult.success) continue

                    finalResult = result
                    break
                }
            }
            finalResult
        }
    }

    /**
     * Read-then-write increment: the current count for the key pair is read (0 when no row
     * exists), the increment is added, and the row is written with CONFLICT_REPLACE. For example,
     * an existing count of 3 with increment 2 writes 5, and a missing row with increment 1 writes
     * 1. The old row is replaced only if the table has a uniqueness constraint that these keys
     * violate; otherwise SQLite adds a second row. A -1 insert result becomes an ERROR TaskResult
     * naming the values.
     */
    fun SQLiteDatabase.incrementStatistic(valueId: String, superskillId: String, increment: Int): TaskResult {
        val existingCount = query(
            "superskill_statistics",
            arrayOf("count"),
            "value_id=? AND superskill_id=?",
            arrayOf(valueId, superskillId),
            null,
            null,
            null
        ).use { cursor ->
            if (cursor.moveToFirst()) {
                cursor.getInt("count")
            } else 0
        }
        val updatedCount = existingCount + increment
        val values = contentValuesOf("value_id" to valueId, "superskill_id" to superskillId, "count" to updatedCount)
        val failed = insertWithOnConflict(
            "superskill_statistics",
            null,
            values,
            SQLiteDatabase.CONFLICT_REPLACE
        ) == -1L
        return if (failed) {
            TaskResult(TaskStatus.ERROR, RuntimeException("Insert statistics failed for $values!"), null)
        } else TaskResult.success
    }

    /**
     * Same read, add and replace sequence as incrementStatistic, keyed by category_group_id and
     * category_id instead.
     */
    fun SQLiteDatabase.incrementCategoryStatistic(categoryGroupId: String, categoryId: String, increment: Int): TaskResult {
        val existingCount = query(
            "superskill_category_statistics",
            arrayOf("count"),
            "category_group_id=? AND category_id=?",
            arrayOf(categoryGroupId, categoryId),
            null,
            null,
            null
        ).use { cursor ->
            if (cursor.moveToFirst()) {
                cursor.getInt("count")
            } else 0
        }
        val updatedCount = existingCount + increment
        val values = contentValuesOf(
            "category_group_id" to categoryGroupId,
            "category_id" to categoryId,
            "count" to updatedCount
        )
        val failed = insertWithOnConflict(
                "superskill_category_statistics",
                null,
                values,
                SQLiteDatabase.CONFLICT_REPLACE
            ) == -1L
        return if (failed) {
            TaskResult(TaskStatus.ERROR, RuntimeException("Insert statistics failed for $values!"), null)
        } else TaskResult.success
    }

    /**
     * Passes InitAsyncTask to the same runInTransaction entry point that the writes use.
     */
    fun initAsync(): Completable = databaseHelper.runInTransaction(InitAsyncTask)
}
