/*
 * Scrolls the list so the view at one adapter position lands exactly where the page's snap helper
 * would settle it, by scrolling the offset that helper computes.
 */
package app.wizard.superskill

import androidx.recyclerview.widget.RecyclerView

class SnapToPositionTask(
    private val adapter: WizardMoodPageFragment,
    private val layoutManager: RecyclerView.LayoutManager,
    private val position: Int
) : Runnable {
    override fun run() {
        // If that position is not laid out yet, nothing is scrolled.
        val snapView = layoutManager.findViewByPosition(position) ?: return
        val snapDistance = adapter.snapHelper.calculateDistanceToFinalSnap(
            layoutManager,
            snapView
        )!!
        if (snapDistance[0] != 0 || snapDistance[1] != 0) {
            adapter.binding?.listView?.scrollBy(
                snapDistance[0],
                snapDistance[1]
            )
        }
    }
}
