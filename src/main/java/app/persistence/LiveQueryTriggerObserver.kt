/*
 * Bridges Signal events to a Subject by querying the database, holding the helper's lock around
 * the whole transaction so that work from other holders of that lock cannot interleave.
 */
package app.persistence

import com.privebex.app.domain.Signal
import com.privebex.app.domain.exception.ItemNotFoundException
import com.privebex.app.persistence.sqlite.DatabaseHelper
import io.reactivex.functions.Consumer
import io.reactivex.subjects.Subject
import net.sqlcipher.database.SQLiteDatabase

// Re-runs the query in a transaction on every trigger signal and emits its result.
class LiveQueryTriggerObserver<T>(
    private val databaseHelper: DatabaseHelper, private val observer: Subject<T>, private val query: (SQLiteDatabase) -> T?
) : Consumer<Signal> {
    override fun accept(signal: Signal) {
        val message = "live result trigger event $signal"
        synchronized(databaseHelper.lock) {
            databaseHelper.openWritableDatabase().beginTransaction()
            try {
                // The transaction is marked successful before the result is emitted, even when the
                // result is null; an exception from the query skips that step, so endTransaction
                // rolls back.
                query(databaseHelper.openWritableDatabase())
                    .also { databaseHelper.openWritableDatabase().setTransactionSuccessful() }
                    ?.also { observer.onNext(it) }
                    ?: observer.onError(ItemNotFoundException())
            } catch (e: Exception) {
                observer.onError(e)
            } finally {
                databaseHelper.openWritableDatabase().endTransaction()
            }
        }
    }
}
