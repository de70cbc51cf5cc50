package app.behaviors.list

class ScrollToItemRunnable(private val task: ScrollOnceObserver) : Runnable {
    override fun run() {
        val adapter = task.fragment.adapter
        val items = adapter.items.toList()
        // Position of the item with the observer's id, -1 if it is not in the list
        var pos = -1
        // Matches by adapter item id, not by list index; if nothing matches, pos stays -1.
        for (i in 0 until items.size) {
            if (task.itemId == adapter.getItemId(i)) {
                pos = i
                val message = "findItemPosition() found item at pos " + pos + " : " + items[pos]
                break
            }
        }
        task.fragment.adapter.refreshItems()
        // task.position is used as the offset, not as the target index.
        task.fragment.layoutManager.scrollToPositionWithOffset(pos, task.position)
    }
}
