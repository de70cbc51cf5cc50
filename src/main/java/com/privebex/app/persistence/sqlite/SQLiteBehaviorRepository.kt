/*
 * Persists behaviors in three SQLite tables: behavior, behavior_insight (joined by behavior_id)
 * and behavior_category (one row per category group). Each write runs inside a DatabaseHelper
 * transaction that replaces the behavior row and then rewrites its insight and category rows.
 * After a write completes, broadcastDataChangeAction pushes DATA_CHANGED into liveResultTrigger,
 * and observeBehaviorsFor hands that subject to its live query. Reads either build a join with
 * buildBehaviorSelect or use a plain SELECT, map cursors through entityMapper, and then attach
 * categories from a second query. refresh mutes these broadcasts, and clearCache unmutes them and
 * emits one catch-up signal.
 */
package com.privebex.app.persistence.sqlite

import app.data.BehaviorRepository
import app.data.SuperskillCategoryIdentifier
import com.privebex.app.domain.Behavior
import com.privebex.app.domain.Signal
import com.privebex.app.domain.SuperskillIdentifier
import com.privebex.app.domain.exception.ItemNotFoundException
import app.cache.entity.BehaviorCategoryInfo
import app.persistence.getInt
import app.persistence.getLocalDateTime
import app.persistence.getString
import com.privebex.app.persistence.sqlite.mappers.BehaviorEntityMapper
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.Action
import io.reactivex.subjects.PublishSubject
import net.sqlcipher.Cursor
import net.sqlcipher.DatabaseUtils
import net.sqlcipher.database.SQLiteDatabase
import org.threeten.bp.LocalDate

/**
 * SQLite implementation of [BehaviorRepository]
 */
internal class SQLiteBehaviorRepository(
    private val databaseHelper: DatabaseHelper,
    private val entityMapper: BehaviorEntityMapper
) : BehaviorRepository {

    /**
     * Shared change channel: written by the write paths and clearCache, and read by observeSignal
     * and the live query in observeBehaviorsFor.
     */
    private val liveResultTrigger: PublishSubject<Signal> =
        PublishSubject.create()

    // broadcast data change to consumers
    private var broadcastEnabled = true
    /**
     * Runs only through doOnComplete on the write Completables, so a write that ends in error
     * emits nothing. While broadcastEnabled is false, successful writes are silent too.
     */
    private val broadcastDataChangeAction = Action {
        if (broadcastEnabled) {
            liveResultTrigger.onNext(Signal.DATA_CHANGED)
        }
    }

    override fun initAsync(): Completable =
        databaseHelper.runInTransaction(InitAsyncTask)

    /**
     * hide() exposes the subject as a plain Observable, so subscribers cannot emit signals
     * themselves.
     */
    override fun observeSignal(): Observable<Signal> =
        liveResultTrigger.hide()

    override fun saveBehavior(behavior: Behavior): Completable =
        createOrUpdateBehavior(behavior)

    /**
     * Uses the same replace-on-conflict write as saveBehavior; behavior rows are removed only in
     * removeBehavior.
     */
    override fun deleteBehavior(behavior: Behavior): Completable =
        createOrUpdateBehavior(behavior)

    override fun observeBehaviors(): Observable<List<Behavior>> {
        // Full mode (partial defaults to false): the insight join plus every row of
        // behavior_category. It is a one-shot transactional query, not tied to liveResultTrigger.
        val task = getBehaviorsDatabaseResult(
            orderBy = "behavior.creation_date DESC, behavior_insight.guide_id, behavior_insight.`order`"
        )
        return databaseHelper.queryInTransaction(task)
    }

    /**
     * Counts behaviors per (value_id, superskill_id) pair. COUNT on the column skips SQL NULLs, so
     * a group whose superskill_id is NULL gets a count of 0.
     */
    override fun getDistinctBehaviorSuperskillCounts(): Observable<Map<SuperskillIdentifier, Int>> =
        databaseHelper.queryInTransaction { database ->
            val pellevoQuery = """SELECT value_id, superskill_id, 
                  COUNT(superskill_id) AS cnt 
                  FROM behavior
                  GROUP BY value_id, superskill_id""".trimIndent()

            val map = mutableMapOf<SuperskillIdentifier, Int>()

            database.rawQuery(pellevoQuery, null).use {
                while (it.moveToNext()) {
                    val valueId = it.getString("value_id")
                    val superskillId = it.getString("superskill_id")
                    val count = it.getInt("cnt")
                    // skip rows carrying the "_NULL_" placeholder id
                    if (valueId != "_NULL_" && superskillId != "_NULL_") {
                        map[SuperskillIdentifier(valueId, superskillId)] = count
                    }
                }
            }

            map
        }

    /**
     * Same grouping on behavior_category, but without the placeholder filter, so every group row
     * is kept.
     */
    override fun getDistinctBehaviorCategoryCounts(): Observable<Map<SuperskillCategoryIdentifier, Int>> =
        databaseHelper.queryInTransaction { database ->
            val categoriesQuery = """SELECT category_group_id, category_id, 
                  COUNT(category_id) AS cnt 
                  FROM behavior_category
                  GROUP BY category_group_id, category_id""".trimIndent()

            val map = mutableMapOf<SuperskillCategoryIdentifier, Int>()

            database.rawQuery(categoriesQuery, null).use {
                while (it.moveToNext()) {
                    val groupId = it.getString("category_group_id")
                    val categoryId = it.getString("category_id")
                    val count = it.getInt("cnt")
                    map[SuperskillCategoryIdentifier(groupId, categoryId)] = count
                }
            }

            map
        }

    /**
     * Walks creation dates newest first with a day pointer that starts at today. Example:
     * behaviors today, twice yesterday and three days ago. Today counts as 1. The first row from
     * yesterday steps the pointer back to yesterday and counts as 2. The second row from yesterday
     * matches lastCountedDay and is skipped. The row from three days ago falls before the start of
     * the day before yesterday, which ends the scan, giving (2, today).
     */
    override fun getNumberOfConsecutiveDaysWithBehaviorSinceToday(): Observable<Pair<Int, LocalDate?>> =
        databaseHelper.queryInTransaction { database ->
            val behaviorQuery = """SELECT creation_date 
                  FROM behavior
                  ORDER BY creation_date DESC""".trimIndent()

            // Uses the device's current date in the default time zone. If there is no behavior
            // today, the first row steps the pointer back, so the streak can start yesterday.
            var streakDatePointer = LocalDate.now()
            var streak = 0
            var lastCountedDay: LocalDate? = null
            var lastBehaviorDay: LocalDate? = null
            database.rawQuery(behaviorQuery, null).use {
                while (it.moveToNext()) {
                    // A row with no readable date stops the scan; rows before it are still
                    // counted.
                    val creationDate = it.getLocalDateTime("creation_date") ?: break
                    // Because of the DESC order, the first row holds the most recent behavior,
                    // which becomes the second value of the returned pair even when the streak is
                    // 0.
                    if (it.isFirst) {
                        lastBehaviorDay = creationDate.toLocalDate()
                    }
                    if (creationDate.isAfter(streakDatePointer.atStartOfDay())) {
                        // Counts only the first row of each calendar day, so several behaviors on
                        // one day add 1.
                        if (lastCountedDay == null || !creationDate.toLocalDate()
                                .isEqual(lastCountedDay)
                        ) {
                            streak++
                            lastCountedDay = creationDate.toLocalDate()
                        }
                    } else {
                        // The pointer moves back one day per older row, so a gap of a whole day
                        // with no behavior lands in the break below.
                        streakDatePointer = streakDatePointer.minusDays(1)
                        if (creationDate.isAfter(streakDatePointer.atStartOfDay())) {
                            streak++
                            lastCountedDay = creationDate.toLocalDate()
                        } else {
                            break
                        }
                    }
                }
            }

            Pair(streak, lastBehaviorDay)
        }

    override fun getBehaviorsCount(): Observable<Int> =
        databaseHelper.queryInTransaction { database ->
            val count = DatabaseUtils.queryNumEntries(database, "behavior")
            // queryNumEntries returns a Long; this narrows it to Int.
            count.toInt()
        }

    override fun observeBehaviorsFor(valueId: String): Observable<List<Behavior>> {
        // Plain rows from behavior with no insight join. partialWithCategories stays false, so no
        // category query is made and categories are whatever the mapper produced.
        val task = getBehaviorsDatabaseResult(
            selection = "behavior.value_id=?",
            whereArgs = arrayOf(valueId),
            partial = true
        )
        // The only read here that is given liveResultTrigger.
        return databaseHelper.createLiveQuery(
            trigger = liveResultTrigger,
            task = task
        )
    }

    override fun observeBehaviorsBetween(offset: Int, limit: Int): Observable<List<Behavior>> {
        // One page ordered by flags first, then newest first. Categories are loaded only for the
        // ids on this page.
        val task = getBehaviorsDatabaseResult(
            orderBy = "behavior.flags DESC, behavior.creation_date DESC",
            limit = limit,
            offset = offset,
            partial = true,
            partialWithCategories = true
        )
        return databaseHelper.queryInTransaction(task)
    }

    override fun getBehavior(id: String): Observable<Behavior> {
        // Uses the insight join, so one behavior can come back as several cursor rows, one per
        // insight; only the first mapped Behavior is used.
        val rawQuery = buildBehaviorSelect(
            selection = "behavior.id =?",
            orderBy = "behavior_insight.guide_id, behavior_insight.`order`"
        )

        return databaseHelper.queryInTransaction { database ->
            val cursor = database.rawQuery(rawQuery, arrayOf(id))
            val behavior = entityMapper.toList(cursor).firstOrNull()
            // When no behavior matches, the lambda yields null and no category query runs.
            behavior?.let { input ->
                val categoryCursor = database.query(
                    "behavior_category",
                    null,
                    "behavior_id=?",
                    arrayOf(input.id),
                    null,
                    null,
                    null
                )
                val categoryInfoMapper = entityMapper.categoryInfoMapper
                val categoryInfos = categoryInfoMapper.toList(categoryCursor)
                // Builds a groupId to categoryId map, so when one group has several rows, the row
                // read last wins.
                input.copy(categories = categoryInfos.map {
                    it.groupId to it.categoryId
                }.toMap())
            }
        }
    }

    override fun removeBehavior(id: String): Completable {
        return databaseHelper.runInTransaction { database ->
            val affected = database.delete(
                "behavior",
                "id=?",
                arrayOf(id)
            )

            // Deleting by primary key affects 0 or 1 rows. Zero becomes an ItemNotFoundException
            // result instead of a silent success.
            if (affected == 1) {
                DatabaseHelper.TaskResult.success
            } else {
                val exception =
                    ItemNotFoundException("There is no behavior with id '$id'")
                DatabaseHelper.TaskResult(
                    DatabaseHelper.TaskStatus.ERROR,
                    exception,
                    null
                )
            }
        }.doOnComplete(broadcastDataChangeAction)
    }

    /**
     * Mutes change broadcasts; data writes still happen, but subscribers are not told until
     * clearCache runs.
     */
    override fun refresh() {
        broadcastEnabled = false
    }

    override fun clearCache() {
        // Unmutes first, then emits a single signal so observers reload once for any changes made
        // while muted.
        broadcastEnabled = true
        liveResultTrigger.onNext(Signal.DATA_CHANGED)
    }

    private fun buildBehaviorSelect(
        selection: String? = null,
        orderBy: String? = null,
        limit: Int? = null,
        offset: Int? = null
    ): String {
        // Clauses are spliced in as text; values in selection must use ? and be bound by the
        // caller. For example, selection "behavior.id =?" with no limit gives "... WHERE
        // behavior.id =? ORDER BY ..." with empty gaps. LEFT JOIN keeps behaviors that have no
        // insights.
        return """SELECT behavior.*,
                  behavior_insight.guide_id AS behavior_insight_guide_id,
                  behavior_insight.topic AS behavior_insight_topic
                  FROM behavior LEFT JOIN behavior_insight
                  ON behavior.id = behavior_insight.behavior_id
                  ${selection?.let { "WHERE $it" } ?: ""} ${orderBy?.let { "ORDER BY $it" } ?: ""} ${limit?.let { "LIMIT $limit" } ?: ""} ${offset?.let { "OFFSET $offset" } ?: ""}""".trimIndent()
    }

    /**
     * Returns a function, so the SQL string is built once and then run against whatever database
     * the helper passes in.
     */
    private fun getBehaviorsDatabaseResult(
        selection: String? = null,
        whereArgs: Array<String>? = null,
        orderBy: String? = null,
        limit: Int? = null,
        offset: Int? = null,
        partial: Boolean = false,
        partialWithCategories: Boolean = false
    ): (SQLiteDatabase) -> List<Behavior> {
        // Partial mode queries behavior alone and skips the insight join used by
        // buildBehaviorSelect.
        val rawQuery = if (partial) {
            "SELECT * FROM behavior ${selection?.let { "WHERE $it" } ?: ""} ${orderBy?.let { "ORDER BY $it" } ?: ""} ${limit?.let { "LIMIT $limit" } ?: ""} ${offset?.let { "OFFSET $offset" } ?: ""};"
        } else {
            buildBehaviorSelect(selection, orderBy, limit, offset)
        }

        // Groups category rows by behavior id into per-behavior groupId to categoryId maps; within
        // a group, the row read last wins.
        fun groupCategoryNames(it: Cursor): Map<String, Map<String, String>> {
            val categoryInfoMapper = entityMapper.categoryInfoMapper
            val categoryInfos = categoryInfoMapper.toList(it)
                .groupBy { it.behaviorId }

            return categoryInfos.mapValues {
                it.value.map { it.groupId to it.categoryId }.toMap()
            }
        }

        return { database ->
            val cursor = database.rawQuery(rawQuery, whereArgs)
            val behaviors = entityMapper.toList(cursor)

            when {
                // Reads the whole behavior_category table regardless of selection, then attaches
                // only the entries whose behavior id was returned.
                !partial -> {
                    // all columns loaded
                    val categoryCursor = database.query(
                        "behavior_category",
                        null,
                        null,
                        null,
                        null,
                        null,
                        null
                    )
                    val categoryMap = groupCategoryNames(categoryCursor)
                    behaviors.map {
                        it.copy(categories = (categoryMap[it.id] ?: emptyMap()))
                    }
                }
                // Partial without categories: behaviors are returned exactly as mapped.
                !partialWithCategories -> behaviors
                else -> {
                    // load categories of found behaviors
                    val behaviorIDsSQLList =
                        behaviors.joinToString(prefix = "('", separator = "','", postfix = "')") {
                            it.id.replace("'", "''")
                        }
                    val categoryCursor = database.query(
                        "behavior_category",
                        null,
                        "behavior_id IN $behaviorIDsSQLList",
                        null,
                        null,
                        null,
                        null
                    )
                    val categoryMap = groupCategoryNames(categoryCursor)
                    behaviors.map { it.copy(categories = (categoryMap[it.id] ?: emptyMap())) }
                }
            }
        }
    }

    /**
     * The upsert replaces any existing row with the same key. Old insight and category rows are
     * then deleted and rewritten, so the child tables always reflect the given Behavior.
     */
    private fun createOrUpdateBehavior(behavior: Behavior): Completable {
        return databaseHelper.runInTransaction { database ->
            val id = database.insertWithOnConflict(
                "behavior",
                null, entityMapper.toContentValues(behavior),
                SQLiteDatabase.CONFLICT_REPLACE
            )
            // insertWithOnConflict returns -1 when the row could not be written; no child rows are
            // touched in that case.
            if (id == -1L) {
                DatabaseHelper.TaskResult(
                    DatabaseHelper.TaskStatus.ERROR,
                    RuntimeException("Insert failed for behavior $behavior"),
                    null
                )
            } else {
                // An insight failure only stores an error here and stops the insight loop; the
                // category rewrite below still runs.
                var taskResult = DatabaseHelper.TaskResult.success
                // delete old insight and write new
                database.delete(
                    "behavior_insight",
                    "behavior_id=?",
                    arrayOf(behavior.id)
                )
                val insightContentValues = entityMapper.toInsightsContentValues(behavior)
                for (contentValues in insightContentValues) {
                    val idInsight = database.insert(
                        "behavior_insight",
                        null, contentValues
                    )
                    if (idInsight == -1L) {
                        taskResult = DatabaseHelper.TaskResult(
                            DatabaseHelper.TaskStatus.ERROR,
                            RuntimeException(
                                "Insert insight failed for behavior $behavior and insight $contentValues"
                            ),
                            null
                        )
                        break
                    }
                }
                // delete old category infos and write new
                database.delete(
                    "behavior_category",
                    "behavior_id=?",
                    arrayOf(behavior.id)
                )
                val categoryInfoMapper = entityMapper.categoryInfoMapper
                val contentValues = behavior.categories.map { entry ->
                    categoryInfoMapper.toContentValues(
                        BehaviorCategoryInfo(
                            behaviorId = behavior.id,
                            groupId = entry.key,
                            categoryId = entry.value
                        )
                    )
                }
                for (contentValue in contentValues) {
                    val idCategory = database.insert(
                        "behavior_category",
                        null, contentValue
                    )
                    if (idCategory == -1L) {
                        // A category failure returns at once, replacing any stored insight error
                        // and skipping the remaining categories.
                        return@runInTransaction DatabaseHelper.TaskResult(
                            DatabaseHelper.TaskStatus.ERROR,
                            RuntimeException(
                                "Insert category failed for behavior $behavior and category $contentValue"
                            ),
                            null
                        )
                    }
                }
                taskResult
            }
        }.doOnComplete(broadcastDataChangeAction)
    }

}
