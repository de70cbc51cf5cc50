/*
 * Used as a subscription callback: the Disposable it receives is ignored, and the query runs once
 * under the helper's lock inside a transaction, feeding the Subject.
 */
package app.persistence

import com.privebex.app.domain.exception.ItemNotFoundException
import com.privebex.app.persistence.sqlite.DatabaseHelper
import io.reactivex.functions.Consumer
import io.reactivex.subjects.Subject
import io.reactivex.disposables.Disposable
import net.sqlcipher.database.SQLiteDatabase

// Runs the query in a transaction on subscription and emits its result, or ItemNotFoundException when it yields null.
class QueryTransactionConsumer<T>(
    private val databaseHelper: DatabaseHelper, private val observer: Subject<T>, private val query: (SQLiteDatabase) -> T?
) : Consumer<Disposable> {

    override fun accept(t: Disposable) {
        synchronized(databaseHelper.lock) {
            databaseHelper.openWritableDatabase().beginTransaction()
            try {
                // A null result or an exception ends the Subject through onError, so it emits
                // nothing after that; a query exception leaves the transaction unmarked, and it
                // rolls back in finally.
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
