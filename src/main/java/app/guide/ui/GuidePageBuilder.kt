/*
 * Declares how guide items, a supervirtue text and insight texts become page view models.
 */
package app.guide.ui

import com.privebex.app.presentation.guide.GuidePageViewModel

interface GuidePageBuilder {
    fun buildPages(
        supervirtueText: String?,
        guides: List<GuideItem>,
        insights: Map<String, List<String>>
    ): List<GuidePageViewModel>
}
