/*
 * Handles SQLCipher corruption callbacks by only logging an error, leaving the database untouched.
 */
package app.persistence

import net.sqlcipher.DatabaseErrorHandler
import net.sqlcipher.database.SQLiteDatabase
import timber.log.Timber

object DatabaseCorruptionHandler : DatabaseErrorHandler {

    override fun onCorruption(database: SQLiteDatabase?) {
        Timber.e("Database corruption")
    }
}
