/*
 * Lets a component replace its items with a new collection, or null.
 */
package app.pageflow

interface ItemsUpdatable<T> {
    fun submitList(items: Collection<T>?)
}
