package app.pageflow

/**
 * Every callback is optional; when null, PageFlowController counts pages marked as part of
 * progress instead.
 */
interface PageFlowCallbacks<T : PageFlowPageConfig> {

    /**
     * Maps the current position to the index of the step shown in a progress bar.
     */
    val indexMapper: ((Int) -> Int)?

    /**
     * Predicate that returns true if a page is represented as a step in a progress bar.
     */
    val visibilityPredicate: ((T) -> Boolean)?

    /**
     * Called to retrieve total amount of visible pages in the page flow for
     * representation as a progress bar.
     */
    val countProvider: (() -> Int)?
}
