/*
 * Turns single taps into selection. hitTest maps the tap to an id, the model's selectedElement
 * becomes the last element with that id, and the renderer selects it, animating unless the view is
 * in edit mode. A tap outside the ring returns false and changes nothing.
 */
package app.chart

import android.view.GestureDetector
import android.view.MotionEvent
import com.privebex.app.presentation.view.statistics.StatisticsChartViewWide

class ChartGestureListener(val view: StatisticsChartViewWide) : GestureDetector.SimpleOnGestureListener() {

    override fun onDown(e: MotionEvent): Boolean {
        return true
    }

    override fun onSingleTapUp(event: MotionEvent): Boolean {
        view.chartRenderer?.hitTest(event.x, event.y)?.let { id ->
            view.chartModel?.let { chart ->
                val element = chart.elements.lastOrNull { it.id == id }
                chart.selectedElement = element
            }
            view.chartRenderer?.select(id, !view.isInEditMode)
            view.layoutElements()
            return true
        }
        return false
    }
}
