package app.ui.listeners

import androidx.databinding.InverseBindingListener
import androidx.viewpager.widget.ViewPager

/**
 * A [ViewPager.OnPageChangeListener] implementation that allows optional
 * listeners to be provided for specific events.
 *
 * This is useful when callers only need to respond to certain page changes
 * (e.g., scroll events, selection changes, etc.).
 *
 * @property pageScrolledListener The listener to receive *onPageScrolled* callbacks,
 * called repeatedly during scrolling.
 * @property pageScrollStateListener Listener specifically receiving
 * *onPageScrollStateChanged* events.
 * @property onPageChanged A callback triggered whenever the scroll state changes.
 * @property pageSelectedListener The listener to receive *onPageSelected* callbacks.
 */
class PageChangeListener(
    private val pageScrolledListener: PageScrolledListener?,
    private val pageScrollStateListener: PageScrollStateListener?,
    private val onPageChanged: InverseBindingListener?,
    private val pageSelectedListener: PageSelectedListener?,
) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // This is called repeatedly during a scroll. A null listener ignores it.
        pageScrolledListener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    /**
     * Selection alone does not notify onPageChanged; only scroll-state changes do.
     */
    override fun onPageSelected(position: Int) {
        pageSelectedListener?.onPageSelected(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
        // The state listener is notified before the inverse-binding callback, on every
        // scroll-state change.
        pageScrollStateListener?.onPageScrollStateChanged(state)
        onPageChanged?.onChange()
    }
}
