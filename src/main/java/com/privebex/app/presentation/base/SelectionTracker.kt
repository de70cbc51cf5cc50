package com.privebex.app.presentation.base

import java.io.Serializable

/**
 * Interface to provide items selection in a tracker.
 */
interface SelectionTracker<T, I> {
    /**
     * Select the item on the [position] with the [itemId].
     */
    fun select(position: Int, itemId: Long)

    /**
     * Get a position of the selected item.
     */
    fun getSelectedPosition(): Int

    /**
     * Clear selection if any.
     */
    fun clearSelection()

    /**
     * Restore selection from it's cached state.
     */
    fun restoreState(state: State?)

    /**
     * Get the current selection state.
     */
    fun getState(): State?

    /**
     * Mark the bound [item] with the [itemId] on the [position] as selected or not.
     */
    fun setSelected(item: T, position: Int, itemId: Long)

    /**
     * Add [Observer].
     *
     * Observers are notified about selected item updates.
     */
    fun addObserver(observer: Observer<I>)

    /**
     * Create selection trackers.
     */
    interface Factory {
        // The item type is star-projected, so select cannot be called on the result. Callers use
        // the remaining methods and observers of I. multiSelection is passed through to the
        // implementation.
        fun <I> createTracker(multiSelection: Boolean): SelectionTracker<*, I>
    }

    /**
     * Observer for selected item updates.
     */
    interface Observer<in T> {
        /**
         * Notify observer that item selection was updated.
         */
        fun onSelectionChanged(selectedItem: T)

        /**
         * Notify observer that selection was cleared.
         */
        fun onSelectionCleared()
    }


    /**
     * Data class to save selection state.
     */
    data class State(val selectedPosition: Int, val selectedItemId: Long) : Serializable
}
