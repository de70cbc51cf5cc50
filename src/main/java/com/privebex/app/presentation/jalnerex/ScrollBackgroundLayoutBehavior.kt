/*
 * Switches a scrolling page between two looks as the user scrolls vertically. It keeps a running
 * total of consumed vertical scroll: at any non-zero total the illustration gets its own
 * background and the shared background view is hidden, and at zero the reverse. Both views are
 * looked up on the first nested scroll that starts and are then cached.
 */
package com.privebex.app.presentation.jalnerex

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.privebex.app.R

// Gives the illustration its own background while the content is scrolled away from the top,
// and shows the shared background view again once it is back at the top.
class ScrollBackgroundLayoutBehavior :
    CoordinatorLayout.Behavior<View> {
  private var backgroundView: View? = null
  private var imageView: ImageView? = null
  /**
   * Running sum of consumed vertical scroll; scrolling down 40 and back up 40 returns it to 0.
   */
  private var totalDy = 0

  /**
   * CoordinatorLayout needs this two-argument constructor to create the behavior from a layout
   * attribute.
   */
  constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

  override fun onNestedScroll(
    coordinatorLayout: CoordinatorLayout,
    child: View,
    target: View,
    dxConsumed: Int,
    dyConsumed: Int,
    dxUnconsumed: Int,
    dyUnconsumed: Int,
    type: Int,
    consumed: IntArray
  ) {
    super.onNestedScroll(
        coordinatorLayout,
        child,
        target,
        dxConsumed,
        dyConsumed,
        dxUnconsumed,
        dyUnconsumed,
        type,
        consumed
    )
    totalDy += dyConsumed
    if (totalDy != 0) {
      // Set only when absent, so repeated scroll events do not reload the drawable;
      // jumpDrawablesToCurrentState then skips state-change animations.
      if (imageView?.background == null) {
        imageView?.setBackgroundResource(R.drawable.bgr_illustration)
        imageView?.jumpDrawablesToCurrentState()
      }
      backgroundView?.visibility = View.INVISIBLE
    } else {
      imageView?.background = null
      backgroundView?.visibility = View.VISIBLE
    }
  }

  override fun onStartNestedScroll(
    parent: CoordinatorLayout,
    child: View,
    directTargetChild: View,
    target: View,
    axes: Int,
    type: Int
  ): Boolean {
    // Searches from the root view, since the shared background need not be inside the coordinator.
    if (backgroundView == null) {
      backgroundView = parent.rootView.findViewById(R.id.image_illustration_background)
    }
    if (imageView == null) {
      imageView = target.findViewById(R.id.image_illustration)
    }
    // Accepts only vertical nested scrolls, so horizontal pager swipes never reach onNestedScroll.
    return axes and View.SCROLL_AXIS_VERTICAL != 0
  }
}
