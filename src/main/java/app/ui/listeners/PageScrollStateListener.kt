package app.ui.listeners

/**
 * Callback interface for the scroll-state-changed event of a pager.
 */
interface PageScrollStateListener {

    /**
     * Called when the scroll state of the pager changes.
     *
     * @param state The current scroll state of the pager.
     */
    fun onPageScrollStateChanged(state: Int)
}
