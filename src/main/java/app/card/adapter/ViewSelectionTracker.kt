/*
 * Keeps a single selected row, by adapter position and item id, and mirrors it in the isSelected
 * flag of bound item views. setSelected, called while binding, weakly caches the holder under its
 * position and marks it from the stored state; select then moves the flag between cached holders
 * and tells the one observer the newly selected item, read from the holder's R.id.boundItem tag,
 * or that the selection was cleared. With multiSelection set, holders are matched by item id
 * rather than position.
 */
package app.card.adapter

import android.util.SparseArray
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.privebex.app.R
import com.privebex.app.presentation.base.SelectionTracker
import java.lang.ref.WeakReference

class ViewSelectionTracker<I>(private var allowDeselect: Boolean) : SelectionTracker<ViewHolder, I> {
    /**
     * Weakly caches bound holders by their adapter position.
     **/
    class WeakHolderCache {
        val holders = SparseArray<WeakReference<ViewHolder>>()
    }

    private val holderCache = WeakHolderCache()
    private var selectedPosition = RecyclerView.NO_POSITION
    private var selectedId = RecyclerView.NO_ID
    var multiSelection = false

    private var selectionListener: SelectionTracker.Observer<I>? = null

    /**
     * Choosing a new position clears the old holder and marks the new one; choosing the current
     * one again deselects only when allowDeselect is set, otherwise the state stays but the
     * observer is still called.
     */
    override fun select(position: Int, id: Long) {
        val oldPosition: Int = selectedPosition
        if (oldPosition != position) {

            setHolderSelected(oldPosition, selectedId, false)
            setHolderSelected(position, id, true)
            selectedPosition = position
            selectedId = id
        } else if (allowDeselect) {
            setHolderSelected(position, id, false)
            selectedPosition = RecyclerView.NO_POSITION
            selectedId = RecyclerView.NO_ID
        }

        selectionListener?.also {
            if (selectedPosition != RecyclerView.NO_POSITION && (!multiSelection || selectedId != RecyclerView.NO_ID)) {
                // If the holder is not found, neither observer method is called.
                val holder = findHolder(position, id)
                (holder?.itemView?.getTag(R.id.boundItem) as? I)?.also { item ->
                    it.onSelectionChanged(item)
                }
            } else {
                it.onSelectionCleared()
            }
        }
    }

    fun findHolder(position: Int, id: Long): ViewHolder? {
        return if (multiSelection) {
            // Multi-selection searches all cached holders for the one bound to the given ID.
            var i: Int = holderCache.holders.size()
            // Walks backwards so that removeAt does not shift entries still to be visited.
            while (--i >= 0) {
                val holder = holderCache.holders.valueAt(i).get()
                if (holder == null) {
                    // This reference is cleared, get rid of it and continue
                    holderCache.holders.removeAt(i)
                } else if (holder.itemId == id) {
                    return holder
                }
            }
            null
        } else {
            val ref = holderCache.holders[position]
            val holder = ref?.get()
            // A cached holder now bound to another position is stale, so its entry is dropped.
            if (holder == null || holder.bindingAdapterPosition != position) {
                holderCache.holders.remove(position)
                return null
            }
            holder
        }
    }

    override fun getState(): SelectionTracker.State {
        return SelectionTracker.State(selectedPosition, selectedId)
    }

    /**
     * Only the stored fields change; views pick up the state when setSelected runs at their next
     * bind.
     */
    override fun restoreState(state: SelectionTracker.State?) {
        if (state != null) {
            selectedPosition = state.selectedPosition
            selectedId = state.selectedItemId
        } else {
            selectedPosition = RecyclerView.NO_POSITION
            selectedId = RecyclerView.NO_ID
        }
    }

    override fun getSelectedPosition(): Int {
        return selectedPosition
    }

    override fun clearSelection() {
        // When a row is selected this moves the selection to NO_POSITION, so the observer gets
        // onSelectionCleared.
        select(RecyclerView.NO_POSITION, RecyclerView.NO_ID)
    }

    override fun setSelected(holder: ViewHolder, position: Int, id: Long) {
        // Replaces any holder cached earlier at this position.
        holderCache.holders.put(position, WeakReference(holder))
        val selected = if (multiSelection) holder.itemId == selectedId else position == selectedPosition
        holder.itemView.isSelected = selected
    }

    override fun addObserver(observer: SelectionTracker.Observer<I>) {
        // Keeps only the latest observer.
        selectionListener = observer
    }

    class SelectionTrackerFactory : SelectionTracker.Factory {
        override fun <I : Any?> createTracker(multiSelection: Boolean): SelectionTracker<ViewHolder, I> {
            return ViewSelectionTracker(multiSelection)
        }
    }

    private fun setHolderSelected(position: Int, itemId: Long, selected: Boolean) {
        findHolder(position, itemId)?.also {
            it.itemView.isSelected = selected
        }
    }

}
