/*
 * Forwards each insert, remove, move and change notification from a list diff to the adapter's
 * onListUpdated. Positions, counts and payloads are not passed on, so the adapter only learns that
 * the list changed, not where.
 */
package app.behaviors.list

import androidx.recyclerview.widget.ListUpdateCallback

class AdapterUpdateCallback(
        private val adapter: BehaviorListAdapter
) : ListUpdateCallback {
    override fun onInserted(position: Int, count: Int) {
        val list = adapter.currentList
        if (list != null) {
            list.size
        }
        // This runs once per notification, so a diff that reports two insert ranges and one
        // removal calls onListUpdated three times.
        adapter.onListUpdated()
    }

    override fun onRemoved(position: Int, count: Int) {
        val list = adapter.currentList
        if (list != null) {
            list.size
        }
        adapter.onListUpdated()
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        val list = adapter.currentList
        if (list != null) {
            list.size
        }
        adapter.onListUpdated()
    }

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        val list = adapter.currentList
        if (list != null) {
            list.size
        }
        adapter.onListUpdated()
    }
}
