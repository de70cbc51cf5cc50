package app.ui.listeners

/**
 * Callback interface for the page-selected event of a pager.
 */
interface PageSelectedListener {

    /**
     * Called when a page has been selected.
     *
     * @param position The position of the page that has been selected.
     */
    fun onPageSelected(position: Int)
}
