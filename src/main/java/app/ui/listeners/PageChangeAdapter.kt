package app.ui.listeners

import androidx.databinding.InverseBindingListener
import androidx.viewpager2.widget.ViewPager2

/**
 * Listens to page changes on a [ViewPager2] and dispatches the callbacks
 * to the supplied listeners. Any listener passed as null is simply ignored.
 *
 * @property pageScrolledListener Invoked while the pager scrolls between pages.
 * @property pageScrollStateListener Invoked when the scroll state of the pager changes.
 * @property onPageChanged Callback triggered whenever the scroll state of the pager changes.
 * @property pageSelectedListener Invoked when a page is selected.
 */
class PageChangeAdapter(
    private val pageScrolledListener: PageScrolledListener?,
    private val pageScrollStateListener: PageScrollStateListener?,
    private val onPageChanged: InverseBindingListener?,
    private val pageSelectedListener: PageSelectedListener?
): ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        // A null listener makes this event a no-op.
        pageSelectedListener?.onPageSelected(position)
    }

    // Dispatch scroll position updates by invoking the associated [PageScrolledListener].
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // ViewPager2 sends this repeatedly while dragging or settling, so the listener runs many
        // times per swipe.
        pageScrolledListener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    // Dispatch scroll state updates by invoking both the state listener and the
    // page-changed callback.
    override fun onPageScrollStateChanged(state: Int) {
        // The state listener runs before the inverse-binding callback. Both fire on every state
        // change, not on selection.
        pageScrollStateListener?.onPageScrollStateChanged(state)
        onPageChanged?.onChange()
    }
}
