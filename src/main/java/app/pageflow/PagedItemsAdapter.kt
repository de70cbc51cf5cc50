package app.pageflow

import androidx.paging.PagedList

/**
 * An adapter that takes its items as a [PagedList]; a null list clears it.
 */
interface PagedItemsAdapter<T> {
    fun submitPagedList(pagedList: PagedList<T>?)
}
