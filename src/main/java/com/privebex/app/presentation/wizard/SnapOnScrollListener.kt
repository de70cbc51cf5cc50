package com.privebex.app.presentation.wizard

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import app.wizard.superskill.OnPositionSelectedListener

/**
 * Tells the listener the adapter position of the view the snap helper settles on, each time it
 * changes: while scrolling, or once the scroll has come to rest.
 */
class SnapOnScrollListener(
    private val snapHelper: SnapHelper,
    private val behavior: Behavior,
    private val listener: OnPositionSelectedListener
) : RecyclerView.OnScrollListener() {

    enum class Behavior {
        NOTIFY_ON_SCROLL,
        NOTIFY_ON_SCROLL_STATE_IDLE
    }

    private var snapPosition = RecyclerView.NO_POSITION

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (behavior == Behavior.NOTIFY_ON_SCROLL) notifyIfChanged(recyclerView)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (behavior == Behavior.NOTIFY_ON_SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE) {
            notifyIfChanged(recyclerView)
        }
    }

    private fun notifyIfChanged(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager ?: return
        val snapView = snapHelper.findSnapView(layoutManager) ?: return
        val position = layoutManager.getPosition(snapView)
        if (position != snapPosition) {
            snapPosition = position
            listener.selectPosition(position)
        }
    }
}
