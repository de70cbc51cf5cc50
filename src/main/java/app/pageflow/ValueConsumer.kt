/*
 * Declares a consumer of T values; in-variance accepts broader consumers.
 */
package app.pageflow

interface ValueConsumer<in T> {
    fun onValue(value: T)
}
