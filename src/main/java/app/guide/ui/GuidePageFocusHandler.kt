/*
 * Reacts to an insight's focus changes: on gain only that insight is shown; on loss an empty
 * insight may be dropped and the rest shown; the page state then refreshes.
 */
package app.guide.ui

import com.privebex.app.presentation.guide.GuidePageViewModel
import io.reactivex.functions.Consumer

class GuidePageFocusHandler(
    private val viewModel: GuidePageViewModel,
    private val insight: GuideInsightViewModel
) : Consumer<Any> {
    override fun accept(t: Any) {
        if (t as Boolean) viewModel.visibleInsights.set(listOf(insight))
        else {
            // An empty insight that loses focus is dropped, unless it is the only one.
            if (!viewModel.hasText(insight) && viewModel.insightItems.size != 1) {
                val item = insight
                viewModel.insightItems.remove(item)
                // Also disposes whatever subscription the page holds for the dropped insight.
                viewModel.disposables.remove(item)?.dispose()
            }
            viewModel.visibleInsights.set(viewModel.insightItems)
        }
        viewModel.updateState()
    }
}
