/*
 * Notifies the owner's observers on every animation frame, so each frame is redrawn.
 */
package app.chart

import android.animation.ValueAnimator

internal class RedrawListener(val owner: BarChartRenderer) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        owner.notifier.notifyChanged()
    }
}
