package app.behaviors.list

import g.v.b.r

/**
 * All four callbacks behave the same way: each calls onListUpdated whatever the positions, counts
 * or payload, even when currentList is null.
 */
class AdapterUpdateCallback(
        private val adapter: BehaviorListAdapter
) : r {
    override fun d(position: Int, count: Int) {
        val list = adapter.currentList
        if (list != null) {
            list.g_3.g
        }
        adapter.onListUpdated()
    }

    override fun f(position: Int, count: Int) {
        val list = adapter.currentList
        if (list != null) {
            list.g_3.g
        }
        adapter.onListUpdated()
    }

    override fun k(fromPosition: Int, toPosition: Int) {
        val list = adapter.currentList
        if (list != null) {
            list.g_3.g
        }
        adapter.onListUpdated()
    }

    override fun l(position: Int, count: Int, payload: Any?) {
        val list = adapter.currentList
        if (list != null) {
            list.g_3.g
        }
        adapter.onListUpdated()
    }
}
