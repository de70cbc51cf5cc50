/*
 * Single-method callback, usable as a lambda, for a selected value.
 */
package app.pageflow

fun interface SelectionListener<T> {
    fun onSelected(payload: T)
}
