/*
 * Stand-in for SQLCipher's net.sqlcipher.Cursor (SQLCipher's native library does not load on the
 * JVM): the cursor type that the stand-in SQLiteDatabase hands out, over android.database.Cursor.
 */
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
