/*
 * Slides a view at the top of a CoordinatorLayout into place once nested vertical scrolling moves
 * content, and slides it back up when the scroll sum returns to zero. onStartNestedScroll accepts
 * scrolls only when the window has a top display cutout. onNestedScroll then accumulates consumed
 * offsets and starts translation animations whose listeners receive this behavior and the child.
 */
package com.privebex.app.presentation.view.behavior

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.animation.Interpolator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import app.presentation.text.fade.FadeInListener
import app.presentation.text.fade.FadeOutListener

/**
 * The [View] should be positioned at the top of the [androidx.coordinatorlayout.widget.CoordinatorLayout].
 */
open class TopFadeLayoutBehavior(context: Context?, attrs: AttributeSet?) : CoordinatorLayout.Behavior<View>(context, attrs) {
    /**
     * Running sum of consumed vertical scroll. Nothing here resets it, so hiding happens only when
     * it comes back to exactly zero.
     */
    private var scrollOffset = 0
    private val interpolator: Interpolator = FastOutSlowInInterpolator()

    enum class AnimationState {
        NONE,
        HIDING,
        SHOWING
    }
    var animationState: AnimationState = AnimationState.NONE

    override fun onNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int, consumed: IntArray) {
        scrollOffset += dyConsumed // sum up offsets
        when {
            // A visible child is shown again only while it is hiding, and a hidden one unless it
            // is already showing. Example: after 30 pixels of consumed scroll the offset is 30, so
            // this branch runs.
            scrollOffset != 0 && !(if (child.getVisibility() == View.VISIBLE) (animationState != AnimationState.HIDING) else animationState == AnimationState.SHOWING) -> {
                child.animate().cancel()
                child.animate()
                        .translationY(0f)
                        .setInterpolator(interpolator)
                        .setDuration(200)
                        .setListener(FadeInListener(this, child))
            }
            scrollOffset == 0 && !(if (child.getVisibility() == View.VISIBLE) animationState == AnimationState.HIDING else (animationState != AnimationState.SHOWING)) -> {
                child.animate().cancel()
                child.animate()
                        .translationY(-child.height.toFloat())
                        .setInterpolator(interpolator)
                        .setDuration(200)
                        .setListener(FadeOutListener(this, child))
            }
        }
    }

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, directTargetChild: View, target: View, nestedScrollAxes: Int, type: Int): Boolean {
        val rootWindowInsets = when {
            Build.VERSION.SDK_INT >= 28 -> coordinatorLayout.rootWindowInsets
            else -> null
        }
        // Elvis binds tighter than the comparison, so a missing inset counts as 0. Below API 28
        // this is always false, so no nested scroll is accepted.
        val isInDisplayCutout = rootWindowInsets?.displayCutout?.safeInsetTop ?: 0 > 0
        return isInDisplayCutout && ((nestedScrollAxes and View.SCROLL_AXIS_VERTICAL) != 0)
    }
}
