/*
 * A transaction task that touches nothing and always reports shared success.
 */
package com.privebex.app.persistence.sqlite

import net.sqlcipher.database.SQLiteDatabase

internal object InitAsyncTask : (SQLiteDatabase) -> DatabaseHelper.TaskResult {

    override fun invoke(db: SQLiteDatabase) =
        DatabaseHelper.TaskResult.success
}
