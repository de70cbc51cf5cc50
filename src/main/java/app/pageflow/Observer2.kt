/*
 * Receives non-null values one at a time through onNext.
 */
package app.pageflow

interface Observer2<T : Any> {
    fun onNext(payload: T)
}
