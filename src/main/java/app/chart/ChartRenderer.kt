/*
 * Base type that the chart view draws through. It keeps the model and a copy of the layout bounds,
 * and reports that a redraw is needed through an Observable.
 */
package app.chart

import android.graphics.Canvas
import android.graphics.RectF
import java.util.Observable

abstract class ChartRenderer(open var model: ChartModel) {

    val notifier = ChangeNotifier()
    abstract fun draw(canvas: Canvas)
    abstract fun hitTest(x: Float, y: Float): String?
    abstract fun select(key: String?, animate: Boolean): Boolean
    val bounds = RectF()

    open fun setBounds(bounds: RectF) {
        this.bounds.set(bounds)
    }

    class ChangeNotifier : Observable() {

        fun notifyChanged() {
            // Observable notifies nobody unless the changed flag is set first.
            setChanged()
            notifyObservers()
        }
    }
}
