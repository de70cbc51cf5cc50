package app.persistence

import com.privebex.app.domain.exception.ItemNotFoundException
import com.privebex.app.persistence.sqlite.DatabaseHelper
import io.reactivex.functions.Consumer
import net.sqlcipher.database.SQLiteDatabase

// Runs the query in a transaction on subscription and emits its result, or ItemNotFoundException when it yields null.
class QueryTransactionConsumer<T>(
    private val databaseHelper: DatabaseHelper, private val observer: i.b.c0.a<T>, private val query: (SQLiteDatabase) -> T?
) : Consumer<i.b.v.b> {

    /**
     * Holding databaseHelper.lock serialises this transaction with other code that takes the same
     * lock.
     */
    override fun accept(t: i.b.v.b) {
        synchronized(databaseHelper.lock) {
            databaseHelper.openWritableDatabase().beginTransaction()
            try {
                // The transaction is marked successful even for a null result. Only an exception
                // skips that mark, so endTransaction rolls back.
                query(databaseHelper.openWritableDatabase())
                    .also { databaseHelper.openWritableDatabase().setTransactionSuccessful() }
                    ?.also { observer.b(it) }
                    ?: observer.onError(ItemNotFoundException())
            } catch (e: Exception) {
                observer.onError(e)
            } finally {
                databaseHelper.openWritableDatabase().endTransaction()
            }
        }
    }
}
