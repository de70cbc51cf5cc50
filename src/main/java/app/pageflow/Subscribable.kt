/*
 * Lets an Observer2 of T or a supertype subscribe, or passes null.
 */
package app.pageflow

interface Subscribable<T : Any> {
    fun subscribe(o: Observer2<in T>?)
}
