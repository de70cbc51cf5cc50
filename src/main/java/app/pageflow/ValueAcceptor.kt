/*
 * Single-method callback, usable as a lambda, that accepts one value.
 */
package app.pageflow

fun interface ValueAcceptor<T> {
    fun accept(payload: T)
}
