/*
 * Lets an item source register one click listener, or clear it with null.
 */
package app.pageflow

interface ClickListenable<T> {
    fun setOnItemClickListener(listener: OnItemClickListener<in T>?)
}
