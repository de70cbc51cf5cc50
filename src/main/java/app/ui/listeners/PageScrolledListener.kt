package app.ui.listeners

/**
 * Callback interface for the page-scrolled event of a pager.
 */
interface PageScrolledListener {

    /**
     * Called when the pager's current scroll position is changed.
     *
     * @param position The position of the page being scrolled.
     * @param positionOffset The offset from the page at [position].
     * @param positionOffsetPixels The offset in pixels from the page at [position].
     */
    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)
}
