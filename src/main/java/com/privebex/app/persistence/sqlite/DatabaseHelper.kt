/*
 * Opens an SQLCipher-encrypted SQLite database with a key derived once from the key provider,
 * builds its version 6 schema and migrates older versions step by step. Callers pass tasks to
 * runInTransaction, queryInTransaction or createLiveQuery. Each wraps the task in a transaction
 * and holds the shared lock so only one task runs at a time. Results come back as an Rx
 * Completable or Observable scheduled on dbScheduler. TaskResult and TaskStatus let a write task
 * report failure without throwing.
 */
package com.privebex.app.persistence.sqlite

import android.content.Context
import com.privebex.app.domain.Signal
import com.privebex.app.domain.exception.ItemNotFoundException
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.subjects.BehaviorSubject
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteOpenHelper
import app.persistence.DatabaseCorruptionHandler
import app.persistence.ErrorForwardingObserver
import app.persistence.LiveQueryTriggerObserver
import app.persistence.QueryTransactionConsumer
import h.b.a.k.crypto.ByteTransform
import h.b.a.k.crypto.KeyProvider

/**
 * Version 6 must match the highest oldVersion step in onUpgrade. A fresh install skips onUpgrade
 * and gets the full schema from onCreate, so both must be changed together.
 */
class DatabaseHelper(
    context: Context,
    private val dbScheduler: Scheduler,
    private val keyProvider: KeyProvider,
    private val keyTransformation: ByteTransform
) : SQLiteOpenHelper(
    context,
    "privebex.db",
    null,
    6,
    null,
    DatabaseCorruptionHandler
) {

    /**
     * Monitor shared by every transaction method here. Each task holds it from beginTransaction
     * through endTransaction, and it is public so other code can serialize with them.
     */
    val lock = Any()

    /**
     * Computed on first database access rather than at construction, then reused for every later
     * open.
     */
    private val dbKey by lazy { keyTransformation.transform(keyProvider.getKey()) }

    // encrypted database opened with the derived key
    private val writableDatabase: SQLiteDatabase
        get() = getWritableDatabase(dbKey)

    /**
     * Hands out the encrypted handle without taking lock, so work done through it is not
     * serialized with the transaction methods.
     */
    fun openWritableDatabase() = writableDatabase

    /**
     * Runs the write task lazily, once per subscription, on dbScheduler. A thrown exception and a
     * TaskResult with status ERROR both end in onError, and ERROR must carry a non-null error.
     * Terminal events are emitted before endTransaction, so synchronous downstream code runs while
     * the lock is still held.
     */
    fun runInTransaction(task: (db: SQLiteDatabase) -> TaskResult): Completable =
        Completable
            .create { emitter ->
                synchronized(lock) {
                    writableDatabase.beginTransaction()

                    try {
                        val result = task.invoke(writableDatabase)
                        writableDatabase.setTransactionSuccessful()

                        // Example: TaskResult(TaskStatus.ERROR, IOException()) gives
                        // onError(IOException), while TaskResult.success gives onComplete.
                        if (result.status == TaskStatus.ERROR)
                            emitter.onError(result.error!!)
                        else
                            emitter.onComplete()
                    } catch (e: Exception) {
                        emitter.onError(e)
                    } finally {
                        // Reached on every path, so the transaction closes even when the task
                        // throws. SQLite commits only if setTransactionSuccessful ran before this.
                        writableDatabase.endTransaction()
                    }
                }
            }
            .subscribeOn(dbScheduler)

    /**
     * Read counterpart of runInTransaction that emits one value and then completes. A null from
     * the task becomes ItemNotFoundException, which is why T is bounded by Any while the task
     * returns T?.
     */
    fun <T : Any> queryInTransaction(task: (db: SQLiteDatabase) -> T?): Observable<T> =
        Observable
            .create<T> { emitter ->
                synchronized(lock) {
                    writableDatabase.beginTransaction()

                    try {
                        val result = task.invoke(writableDatabase)
                        writableDatabase.setTransactionSuccessful()

                        if (result == null)
                            emitter.onError(ItemNotFoundException())
                        else {
                            emitter.onNext(result)
                            emitter.onComplete()
                        }
                    } catch (e: Exception) {
                        emitter.onError(e)
                    } finally {
                        writableDatabase.endTransaction()
                    }
                }
            }
            .subscribeOn(dbScheduler)

    /**
     * Runs the task when subscribed and again on every trigger signal, emitting each result.
     */
    fun <T : Any> createLiveQuery(trigger: Observable<Signal>, task: (db: SQLiteDatabase) -> T?): Observable<T> {
        // Keeps the latest result, so a new subscriber receives it immediately as well as any
        // later re-runs.
        val subject = BehaviorSubject.create<T>()
        // Subscribed when this method is called, not when the result is subscribed, and observed
        // on dbScheduler. Signals go to LiveQueryTriggerObserver with the same subject and task,
        // and errors go to ErrorForwardingObserver for the subject.
        val triggerSubscription = trigger.observeOn(dbScheduler)
            .subscribe(LiveQueryTriggerObserver(this, subject, task), ErrorForwardingObserver(subject))
        // Each subscriber triggers QueryTransactionConsumer with this helper, the subject and the
        // task. Disposing the returned stream disposes the trigger subscription, so later signals
        // no longer reach the subject.
        return subject.doOnSubscribe(QueryTransactionConsumer(this, subject, task))
            .doOnDispose { triggerSubscription.dispose() }
            .subscribeOn(dbScheduler)
    }

    /**
     * Runs on every open, before onCreate or onUpgrade. SQLite leaves foreign keys off per
     * connection by default; without this, the ON DELETE CASCADE clauses on behavior_insight and
     * behavior_category would not remove child rows when a behavior is deleted.
     */
    override fun onConfigure(db: SQLiteDatabase) {
        super.onConfigure(db)
        db.setForeignKeyConstraintsEnabled(true)
    }

    /**
     * Builds the complete version 6 schema directly. This includes the type, free_text and mood
     * columns that older installs receive through onUpgrade.
     */
    override fun onCreate(db: SQLiteDatabase) {
        // behavior table
        db.execSQL(
            "CREATE TABLE behavior (\n" +
                    "                        id TEXT PRIMARY KEY,\n" +
                    "                        value_id TEXT NOT NULL,\n" +
                    "                        superskill_id TEXT NOT NULL,\n" +
                    "                        guide_ids TEXT NOT NULL,\n" +
                    "                        mood INTEGER,\n" +
                    "                        topic TEXT NOT NULL,\n" +
                    "                        free_text TEXT,\n" +
                    "                        current_guide_id STRING,\n" +
                    "                        creation_date INTEGER NOT NULL,\n" +
                    "                        flags INTEGER NOT NULL DEFAULT 0,\n" +
                    "                        type INTEGER NOT NULL DEFAULT 0);"
        )

        // behavior_insight table
        db.execSQL(
            "CREATE TABLE behavior_insight (\n" +
                    "                            id INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                    "                            behavior_id TEXT NOT NULL,\n" +
                    "                            guide_id TEXT NOT NULL,\n" +
                    "                            topic TEXT NOT NULL,\n" +
                    "                            `order` INTEGER NOT NULL DEFAULT 0,\n" +
                    "                            FOREIGN KEY(behavior_id) REFERENCES behavior(id)\n" +
                    "                            ON DELETE CASCADE);"
        )

        // behavior_category table
        db.execSQL(
            "CREATE TABLE behavior_category (\n" +
                    "                            id INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                    "                            behavior_id TEXT NOT NULL,\n" +
                    "                            category_group_id TEXT NOT NULL,\n" +
                    "                            category_id TEXT NOT NULL,\n" +
                    "                            FOREIGN KEY(behavior_id) REFERENCES behavior(id)\n" +
                    "                            ON DELETE CASCADE);"
        )

        // subscription_cache table
        db.execSQL(
            "CREATE TABLE subscription_cache (\n" +
                    "                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                    "                        sku TEXT NOT NULL,\n" +
                    "                        manageable TINYINT NOT NULL,\n" +
                    "                        purchase_date INTEGER NOT NULL,\n" +
                    "                        purchase_token TEXT NOT NULL,\n" +
                    "                        cache_expiration INTEGER NOT NULL);"
        )

        // user_data table
        db.execSQL(
            "CREATE TABLE user_data (\n" +
                    "                        id TEXT PRIMARY KEY,\n" +
                    "                        value_set_id TEXT);"
        )

        // superskill_statistics table
        db.execSQL(
            "CREATE TABLE superskill_statistics (\n" +
                    "                        value_id TEXT NOT NULL,\n" +
                    "                        superskill_id TEXT NOT NULL,\n" +
                    "                        count TEXT NOT NULL DEFAULT 1,\n" +
                    "                        PRIMARY KEY(value_id, superskill_id));"
        )

        // superskill_category_statistics table
        db.execSQL(
            "CREATE TABLE superskill_category_statistics (\n" +
                    "                            category_group_id TEXT NOT NULL,\n" +
                    "                            category_id TEXT NOT NULL,\n" +
                    "                            count INTEGER NOT NULL DEFAULT 1,\n" +
                    "                            PRIMARY KEY(category_group_id, category_id));"
        )

        // store helpful indices
        db.execSQL(
            "CREATE INDEX IF NOT EXISTS index_behavior_value_id ON behavior(value_id);\n" +
                    "CREATE INDEX IF NOT EXISTS index_behavior_creation_date_DESC ON behavior(creation_date) DESC;"
        )

        db.execSQL(
            "CREATE INDEX IF NOT EXISTS index_behavior_insight_behavior_id ON behavior_insight(behavior_id);"
        )

        db.execSQL(
            "CREATE INDEX IF NOT EXISTS index_behavior_category_behavior_id ON behavior_category(behavior_id);\n" +
                    "CREATE INDEX IF NOT EXISTS index_behavior_category_category_id_category_id ON behavior_category(category_group_id,category_id);"
        )
    }

    /**
     * Steps are cumulative: each if runs for every older version. Example: upgrading from
     * oldVersion 3 skips the first two blocks, then adds the type column, rebuilds
     * subscription_cache and adds free_text and mood, in that order. newVersion is not read.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {

        if (oldVersion < 2) {
            // behavior_category table
            db.execSQL(
                "CREATE TABLE behavior_category (\n" +
                        "                            id INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                        "                            behavior_id TEXT NOT NULL,\n" +
                        "                            category_group_id TEXT NOT NULL,\n" +
                        "                            category_id TEXT NOT NULL,\n" +
                        "                            FOREIGN KEY(behavior_id) REFERENCES behavior(id)\n" +
                        "                            ON DELETE CASCADE);"
            )
        }

        if (oldVersion < 3) {
            // superskill_statistics table
            db.execSQL(
                "CREATE TABLE superskill_statistics (\n" +
                        "                        value_id TEXT NOT NULL,\n" +
                        "                        superskill_id TEXT NOT NULL,\n" +
                        "                        count TEXT NOT NULL DEFAULT 1,\n" +
                        "                        PRIMARY KEY(value_id, superskill_id));"
            )

            // superskill_category_statistics table
            db.execSQL(
                "CREATE TABLE superskill_category_statistics (\n" +
                        "                            category_group_id TEXT NOT NULL,\n" +
                        "                            category_id TEXT NOT NULL,\n" +
                        "                            count INTEGER NOT NULL DEFAULT 1,\n" +
                        "                            PRIMARY KEY(category_group_id, category_id));"
            )
        }

        if (oldVersion < 4) {
            // migration - add behavior type
            db.execSQL(
                "ALTER TABLE behavior\n" +
                        "                        ADD COLUMN type INTEGER NOT NULL DEFAULT 0;"
            )
        }

        // Drops rather than alters, so rows cached before version 5 are discarded and the table
        // starts empty.
        if (oldVersion < 5) {
            // remove old subscription cache
            db.execSQL("DROP TABLE IF EXISTS subscription_cache")

            // subscription_cache table
            db.execSQL(
                "CREATE TABLE subscription_cache (\n" +
                        "                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                        "                        sku TEXT NOT NULL,\n" +
                        "                        manageable TINYINT NOT NULL,\n" +
                        "                        purchase_date INTEGER NOT NULL,\n" +
                        "                        purchase_token TEXT NOT NULL,\n" +
                        "                        cache_expiration INTEGER NOT NULL);"
            )
        }

        // New nullable columns need no default, so existing rows read null for free_text and mood.
        if (oldVersion < 6) {
            // migration - add behavior free_text, mood
            db.execSQL(
                "ALTER TABLE behavior\n" +
                        "                        ADD COLUMN free_text TEXT;"
            )

            db.execSQL(
                "ALTER TABLE behavior\n" +
                        "                        ADD COLUMN mood INTEGER;"
            )
        }

        // store helpful indices
        db.execSQL(
            "CREATE INDEX IF NOT EXISTS index_behavior_value_id ON behavior(value_id);\n" +
                    "CREATE INDEX IF NOT EXISTS index_behavior_creation_date_DESC ON behavior(creation_date) DESC;"
        )

        // Index statements use IF NOT EXISTS, so running them after every upgrade does nothing
        // when they already exist.
        db.execSQL(
            "CREATE INDEX IF NOT EXISTS index_behavior_insight_behavior_id ON behavior_insight(behavior_id);"
        )

        db.execSQL(
            "CREATE INDEX IF NOT EXISTS index_behavior_category_behavior_id ON behavior_category(behavior_id);\n" +
                    "CREATE INDEX IF NOT EXISTS index_behavior_category_category_id_category_id ON behavior_category(category_group_id,category_id);"
        )
    }

    /**
     * Outcome of a runInTransaction task; error is read only when status is ERROR.
     */
    class TaskResult(val status: TaskStatus, val error: Throwable? = null, val result: Any? = null) {
        companion object {
            /**
             * Shared instance for the common success case, so tasks need not allocate one.
             */
            val success = TaskResult(TaskStatus.SUCCESS)
        }
    }

    enum class TaskStatus {
        SUCCESS,
        ERROR
    }
}
