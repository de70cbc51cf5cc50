/*
 * Holds either one value in Item or none as Empty, which fits any Result through out-variance.
 */
package app.util.result

sealed class Result<out T> {
    data class Item<out T>(val value: T) : Result<T>()
    object Empty : Result<Nothing>()
}
