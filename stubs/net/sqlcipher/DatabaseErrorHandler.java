/*
 * Stand-in for SQLCipher's net.sqlcipher.DatabaseErrorHandler (SQLCipher's native library does
 * not load on the JVM): told when the database reports corruption.
 */
package net.sqlcipher;

import net.sqlcipher.database.SQLiteDatabase;

public interface DatabaseErrorHandler {
    void onCorruption(SQLiteDatabase database);
}
