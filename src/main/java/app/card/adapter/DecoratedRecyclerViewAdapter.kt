/*
 * Shows a list of items framed by an optional header row and an optional footer row, laid out as
 * header, items, footer. Each ObservableElement counts as zero or one row, and the position
 * helpers map adapter positions onto that layout. Setting the header through onSelected or the
 * footer through accept fires the element's observer, which posts an insert, remove or change for
 * that one row. submitItems diffs the new list against the current one with DiffCallback, where
 * header and footer rows match by position, then swaps the contents and dispatches the updates.
 */
package app.card.adapter

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import app.pageflow.ItemsUpdatable
import app.pageflow.SelectionListener
import app.pageflow.ValueAcceptor
import timber.log.Timber

/**
 * hasHeader and hasFooter become alwaysVisible on the two elements; the three view types default
 * to -1.
 */
open class DecoratedRecyclerViewAdapter<H : Any, I : Any, F : Any>(
    private val defaultItemViewType: Int = -1,
    private val headerViewType: Int = -1,
    private val footerViewType: Int = -1,
    hasHeader: Boolean = false,
    hasFooter: Boolean = false,
    internal var diffItemCallback: DiffUtil.ItemCallback<I> = EqualityItemCallback()
) : CardAdapter<I>(), ItemsUpdatable<I>, SelectionListener<H?>, ValueAcceptor<F> {
    internal val items = mutableListOf<I>()
    internal val header = ObservableElement<H>(hasHeader, ::headerObserver)
    internal val footer = ObservableElement<F>(hasFooter, ::footerObserver)

    /**
     * Diffs over whole adapter rows. With one header, three old items, five new items and one
     * footer, the old list has 5 rows and the new 7; the old footer at 4 and the new at 6 both sit
     * 1 past their item blocks, so they match.
     */
    class DiffCallback<T : Any>(
        private val oldItems: List<T>,
        private val newItems: List<T>,
        private val itemCallback: DiffUtil.ItemCallback<T>,
        private val headerCount: Int,
        private val footerCount: Int
    ) : DiffUtil.Callback() {
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // A pair involving a header row matches only when both positions are equal.
            return if (oldItemPosition >= headerCount && newItemPosition >= headerCount) {
                // Rows past the item block are footers, matched by their offset from the item
                // count.
                if (oldItemPosition < oldItems.size + headerCount && newItemPosition < newItems.size + headerCount) {
                    itemCallback.areItemsTheSame(
                        oldItems[oldItemPosition - headerCount],
                        newItems[newItemPosition - headerCount]
                    )
                } else oldItemPosition - oldItems.size == newItemPosition - newItems.size
            } else oldItemPosition == newItemPosition
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return if (oldItemPosition >= headerCount && newItemPosition >= headerCount) {
                if (oldItemPosition < oldItems.size + headerCount && newItemPosition < newItems.size + headerCount) {
                    itemCallback.areContentsTheSame(
                        oldItems[oldItemPosition - headerCount],
                        newItems[newItemPosition - headerCount]
                    )
                } else oldItemPosition - oldItems.size == newItemPosition - newItems.size
            } else oldItemPosition == newItemPosition
        }

        override fun getOldListSize(): Int = oldItems.size + headerCount + footerCount

        override fun getNewListSize(): Int = newItems.size + headerCount + footerCount
    }

    private fun <T : Any> headerObserver(element: ObservableElement<T>, old: T?, new: T?) {
        Timber.i("headerObserver()")
        notifyOptionalElementChanged(0, element, old, new)
    }

    private fun <T : Any> footerObserver(element: ObservableElement<T>, old: T?, new: T?) {
        Timber.i("footerObserver()")
        // Runs after the change, so with a header and 5 items the footer row sits at 6.
        notifyOptionalElementChanged(header.count + items.size, element, old, new)
    }

    /**
     * Equal values post nothing; a row that is not always visible is inserted when it gets a value
     * and removed when it loses it; every other change is a plain row change.
     */
    internal fun <T : Any> notifyOptionalElementChanged(position: Int, element: ObservableElement<T>, oldValue: T?, newValue: T?) {
        when {
            oldValue == newValue -> {
                //NOP
                Timber.i("handleOptionalElementChange() NOTHING CHANGED! pos: $position old: $oldValue, new: $newValue")
            }
            // An alwaysVisible row keeps its slot, so gaining or losing a value falls through to a
            // change.
            !element.alwaysVisible && oldValue == null -> {
                Timber.i("handleOptionalElementChange() ITEM INSERTED! pos: $position old: $oldValue, new: $newValue")
                notifyItemRangeInserted(position, 1)
            }
            !element.alwaysVisible && newValue == null -> {
                Timber.i("handleOptionalElementChange() ITEM REMOVED! pos: $position old: $oldValue, new: $newValue")
                notifyItemRangeRemoved(position, 1)
            }
            else -> {
                Timber.i("handleOptionalElementChange() ITEM CHANGED! pos: $position old: $oldValue, new: $newValue")
                notifyItemRangeChanged(position, 1)
            }
        }
    }

    fun isHeaderPosition(position: Int) = position == 0 && header.isVisible()

    fun isFooterPosition(position: Int) = position == header.count + items.size && footer.isVisible()

    /**
     * E.g. with a header shown, position 3 maps to item index 2.
     */
    fun toItemIndex(position: Int) = position - header.count

    /**
     * Header and footer take the extreme Long ids; item ids come from Int hash codes, so they stay
     * inside the Int range and cannot equal those two.
     */
    override fun getItemId(position: Int) = when {
        isHeaderPosition(position) -> Long.MAX_VALUE
        isFooterPosition(position) -> Long.MIN_VALUE
        else -> getItem(position)?.hashCode()?.toLong()
            ?: throw IllegalStateException("Unexpected null item")
    }

    override fun getItemCount(): Int = header.count + items.size + footer.count

    override fun getItemViewType(position: Int) = when {
        isHeaderPosition(position) -> headerViewType
        isFooterPosition(position) -> footerViewType
        else -> getDefaultViewType(position)
    }

    protected open fun getDefaultViewType(position: Int): Int {
        return defaultItemViewType
    }

    override fun getItem(position: Int) = when {
        isHeaderPosition(position) -> null
        isFooterPosition(position) -> null
        else -> items[position - header.count]
    }

    override fun getItemLayout(position: Int) = position

    override fun isClickable(position: Int) = when (position) {
        headerViewType -> false
        footerViewType -> false
        else -> true
    }

    override fun bindItem(holder: CardViewHolder, position: Int) {
        when {
            isHeaderPosition(position) -> holder.bind(header.element)
            isFooterPosition(position) -> holder.bind(footer.element)
            else -> {
                holder.bind(getItem(position))
                // Only item rows are reported to the selection tracker, keyed by the holder's item
                // id.
                selectionTracker?.setSelected(holder, position, holder.itemId)
            }
        }

    }

    /**
     * A null collection becomes an empty list, which removes every item row.
     */
    override fun submitList(newItems: Collection<I>?) {
        val list = ArrayList<I>()
        if (newItems != null) {
            list.addAll(newItems)
        }
        submitItems(list)
    }

    open fun submitItems(newItems: List<I>) {
        // The diff must run before items is cleared, because DiffCallback holds this same list
        // object and would otherwise see the new items as the old ones.
        val diffResult = DiffUtil.calculateDiff(
            DiffCallback(
                oldItems = items,
                newItems = newItems,
                itemCallback = diffItemCallback,
                headerCount = header.count,
                footerCount = footer.count
            )
        )
        items.clear()
        items.addAll(newItems)
        // Dispatch comes after the swap so that RecyclerView, when it handles the updates, reads
        // the new counts.
        diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(this))
    }

    override fun onSelected(value: H?) {
        header.element = value
    }

    override fun accept(value: F) {
        footer.element = value
    }
}
