/*
 * Stand-in for SQLCipher's net.sqlcipher.DatabaseUtils (SQLCipher's native library does not load
 * on the JVM): hands on to android.database.DatabaseUtils.
 */
package net.sqlcipher;

import net.sqlcipher.database.SQLiteDatabase;

public final class DatabaseUtils {
    private DatabaseUtils() {
    }

    public static long queryNumEntries(SQLiteDatabase db, String table) {
        return android.database.DatabaseUtils.queryNumEntries(db.delegate, table);
    }
}
