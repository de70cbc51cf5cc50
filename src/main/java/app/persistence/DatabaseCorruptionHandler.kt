package app.persistence

import net.sqlcipher.DatabaseErrorHandler
import net.sqlcipher.database.SQLiteDatabase
import p.a.a.d

object DatabaseCorruptionHandler : DatabaseErrorHandler {

    /**
     * Only logs; the database is neither deleted nor reopened here.
     */
    override fun onCorruption(database: SQLiteDatabase?) {
        d.a("Database corruption")
    }
}
