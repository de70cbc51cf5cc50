/*
 * Adds column-name lookups to Cursor and converts date-times to and from epoch milliseconds, with
 * -1 standing for a null date in both directions.
 */
package app.persistence

import android.database.Cursor
import com.google.gson.GsonBuilder
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

val gson = GsonBuilder().create()

/**
 * Any stored value other than 1, such as 0 or 2, reads as false.
 */
fun Cursor.getBoolean(columnName: String): Boolean {
    return getInt(columnName) == 1
}

fun Cursor.getInt(columnName: String): Int {
    return getInt(this.getColumnIndexOrThrow(columnName))
}

/**
 * Returns null both when the column does not exist and when its value is SQL NULL, whereas getInt
 * by name throws for a missing column.
 */
fun Cursor.getIntOrNull(columnName: String): Int? {
    val index = this.getColumnIndex(columnName)

    if (index == -1 || isNull(index))
        return null
    return getInt(index)
}

// A stored value of -1 marks a missing date.
fun Cursor.getLocalDateTime(columnName: String): LocalDateTime? {
    val epochMillis =
        getLong(getColumnIndexOrThrow(columnName))

    return if (epochMillis == -1L)
        null
    else
        LocalDateTime.ofInstant(Instant.ofEpochMilli(epochMillis), ZoneId.systemDefault())
}

fun Cursor.getString(columnName: String): String {
    return getString(getColumnIndexOrThrow(columnName))
}

fun Cursor.getStringOrNull(columnName: String): String? {
    val index = this.getColumnIndex(columnName)

    if (index == -1 || isNull(index))
        return null
    return getString(index)
}

/**
 * Interprets the value in the system zone, so 12:00 in a UTC+2 zone stores the millis of 10:00
 * UTC; null becomes -1, which getLocalDateTime reads back as null.
 */
fun LocalDateTime?.toEpochMillis(): Long {
    return if (this == null)
        -1L
    else
        this.atZone(ZoneId.systemDefault())
            .withZoneSameInstant(ZoneId.of("UTC"))
            .toInstant()
            ?.toEpochMilli()
            ?: -1
}
