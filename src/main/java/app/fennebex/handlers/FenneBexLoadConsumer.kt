/*
 * Applies a loaded ResponseBehavior to the view model. It chooses the insight map and start index,
 * builds one guide page model per guide, and subscribes to each page's insight updates. It then
 * swaps in the pages and cursor position under the view model's lock and signals
 * dataChangeSubject.
 */
package app.fennebex.handlers

import app.guide.ui.GuideItem
import app.pageflow.GenericPageFlowPage
import com.privebex.app.presentation.fennebex.FenneBexViewModel
import com.privebex.app.usecase.ResponseBehavior
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions

class FenneBexLoadConsumer(
    val viewModel: FenneBexViewModel,
    val state: FenneBexViewModel.State?
) : Consumer<ResponseBehavior> {

    override fun accept(behavior: ResponseBehavior) {
        // Insights from a saved state take precedence over the freshly loaded ones, and the map is
        // copied so later edits leave the source untouched.
        val insightMap = state?.insightMap ?: behavior.insights
        viewModel.insightMap = HashMap(insightMap)
        // Start at the requested guide, or at the first one when it is missing
        val startIndex = viewModel.startGuideId?.let { startGuideId ->
            val foundPosition = behavior.guides.indexOfFirst { it.id == startGuideId }
            // For example, guides [a, b, c] with startGuideId b give 1, while an unknown id gives
            // 0.
            if (foundPosition != -1) foundPosition else 0
        } ?: 0
        // Removes subscriptions from an earlier load before the new pages add theirs.
        viewModel.secondaryDisposables.clear()
        val items = behavior.guides.map {
            val guideId = it.id
            GuideItem(guideId,
                it.superskillId,
                it.question ?: viewModel.stringProvider.getMissingContentLabel(),
                it.hint ?: viewModel.stringProvider.getMissingContentLabel()
            )
        }

        val guidePageModels = viewModel.guidePageViewModelFactory.buildPages(null, items, viewModel.insightMap)
        // Each page's index is passed along so its consumer can tell whether it belongs to the
        // last guide.
        guidePageModels.forEachIndexed { index, guidePageViewModel ->
            viewModel.secondaryDisposables.add(
                guidePageViewModel.insightsSubject.hide()
                    .subscribe(
                        InsightUpdateConsumer(viewModel, index, items),
                        ErrorLoggingConsumer,
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer()
                    )
            )
        }

        // Only the first page lacks a back action; every page can close and counts toward
        // progress.
        val pageFlowPages = guidePageModels.mapIndexed { index, _ ->
            GenericPageFlowPage(
                hasBackFunctionality = index > 0,
                hasCloseFunctionality = true,
                isPartOfProgress = true)
        }
        synchronized(viewModel.lock) {
            viewModel.pages = pageFlowPages.toList()
            viewModel.guidePages = guidePageModels
            with(viewModel.pageCursor) {
                currentPosition = startIndex
                updateState()
            }
            viewModel.dataChangeSubject.onNext(true)
        }
    }
}
