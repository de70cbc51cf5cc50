/*
 * Flags describing how one page of a page flow behaves.
 */
package app.pageflow

interface PageFlowPageConfig {
    val isPartOfProgress: Boolean
    val hasSaveFunctionality: Boolean
    val hasBackFunctionality: Boolean
    val hasCloseFunctionality: Boolean
    val swipeable: Boolean
}
