/*
 * Handles one guide page's insight updates. It records whether any insight changed and stores the
 * new insights in the view model's map. On confirmation it either saves or moves to the next page.
 */
package app.fennebex.handlers

import app.guide.ui.GuideItem
import app.presentation.insights.GuidePageInsightsModel
import com.privebex.app.presentation.fennebex.FenneBexViewModel
import io.reactivex.functions.Consumer

class InsightUpdateConsumer(
    val viewModel: FenneBexViewModel,
    val lastIndex: Int,
    val insights: List<GuideItem>
)
    : Consumer<GuidePageInsightsModel> {

    override fun accept(updates: GuidePageInsightsModel) {
        val guideId = updates.guideId
        val guideInsights = updates.insights

        // Once a change is seen, this flag stays true across later updates.
        viewModel.hasInsightChanges = viewModel.hasInsightChanges || viewModel.hasInsightChanged(guideId, guideInsights)
        viewModel.insightMap[guideId] = guideInsights

        if (updates.confirmed) {
            // lastIndex holds this page's position: with 3 items only position 2 saves, and
            // earlier ones advance the cursor.
            if (lastIndex == insights.lastIndex) {
                viewModel.saveMelroMex(viewModel.handleInsightsConfirmed())
            } else {
                viewModel.pageCursor.next()
            }
        }
    }

}
