package app.guide.ui

import app.card.adapter.DecoratedRecyclerViewAdapter
import com.privebex.app.R
import com.privebex.app.presentation.guide.GuidePageViewModel

/**
 * Adapter for the [RecyclerView] of a [GuidePageFragment].
 *
 * Displays insight, question and footer items; no item is clickable.
 */
class GuidePageAdapter : DecoratedRecyclerViewAdapter<GuidePageViewModel, GuideInsightViewModel, GuidePageViewModel>(
    R.layout.guide_flow_list_item_insight,
    R.layout.guide_flow_list_item_question,
    R.layout.guide_flow_list_item_footer
) {
    /**
     * Every view type, including the insight, question and footer layouts, is non-clickable.
     */
    override fun isClickable(type: Int): Boolean {
        return false
    }
}
