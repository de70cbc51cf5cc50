/*
 * Holds page flow flags as an immutable data class; by default a page closes, counts toward
 * progress and swipes.
 */
package app.pageflow

data class GenericPageFlowPage(
    override val hasBackFunctionality: Boolean = false,
    override val hasCloseFunctionality: Boolean = true,
    override val hasSaveFunctionality: Boolean = false,
    override val isPartOfProgress: Boolean = true,
    override val swipeable: Boolean = true
) : PageFlowPageConfig
