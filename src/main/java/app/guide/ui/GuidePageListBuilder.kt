/*
 * Builds one GuidePageViewModel per guide item, in order, giving the last page a done button and
 * finish description and every other page a next button and continue description.
 */
package app.guide.ui

import app.resources.StringProvider
import com.privebex.app.R
import com.privebex.app.presentation.guide.GuidePageViewModel

class GuidePageListBuilder(
    private val stringProvider: StringProvider
) : GuidePageBuilder {
    override fun buildPages(
        supervirtueText: String?,
        guides: List<GuideItem>,
        insights: Map<String, List<String>>
    ): List<GuidePageViewModel> {
        return guides.mapIndexed { index, guideItem ->
            val isFinalPage = index == guides.lastIndex
            val buttonDrawableId =
                if (isFinalPage) R.drawable.btn_wizard_done
                else R.drawable.btn_wizard_next
            val buttonContentDescription =
                if (isFinalPage) stringProvider.getString2(R.string.description_button_finish)
                else stringProvider.getString2(R.string.description_button_continue)
            // Guides with no entry in insights get an empty list.
            val insightText = insights[guideItem.id] ?: emptyList()
            GuidePageViewModel(guideItem,
                supervirtueText, false,
                buttonDrawableId, buttonContentDescription,
                insightText,
                true)
        }
    }
}
