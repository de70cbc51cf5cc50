/*
 * Base class for mapping database rows to objects and back. toList reads the rows after the
 * cursor's current position and always closes the cursor.
 */
package app.database

import android.content.ContentValues
import android.database.Cursor

abstract class CursorMapper<T> {
  open fun toList(cursor: Cursor): List<T> =
    cursor.use { cur ->
      val list = ArrayList<T>(cur.count)
      while (cur.moveToNext())
        list.add(fromCursor(cur))
      list
    }

  abstract fun fromCursor(cursor: Cursor): T

  abstract fun toContentValues(value: T): ContentValues
}
