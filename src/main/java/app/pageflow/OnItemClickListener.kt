/*
 * Callback that is told which item was clicked.
 */
package app.pageflow

interface OnItemClickListener<T> {
    fun onItemClick(item: T)
}
