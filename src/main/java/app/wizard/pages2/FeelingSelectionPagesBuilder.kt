package app.wizard.pages2

import app.presentation.insights.MoodGroup
import app.resources.StringProvider
import app.wizard.superskill.CategorySelectionPage
import app.wizard.superskill.WizardEvent
import com.privebex.app.presentation.base.SelectionTracker
import com.privebex.app.presentation.wizard.WizardPage
import com.privebex.app.presentation.wizard.flows.WizardFlowViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Holds what the category (feeling) selection pages are built from, and passes their events to the
 * flow view model. Disposing drops the pages' subscriptions.
 */
class FeelingSelectionPagesBuilder(
    val wizardFlowViewModel: WizardFlowViewModel,
    val stringProvider: StringProvider,
    val selectionTrackerFactory: SelectionTracker.Factory,
) : Disposable {

    /**
     * One page per entry: the category group id and the string resource of its question.
     */
    var feelingOptions: List<Pair<String, Int>> = emptyList()

    /**
     * While false, no category pages are built.
     */
    var enabled = true

    var canGoBackFromFirstPage = true

    val disposables = CompositeDisposable()
    override fun isDisposed() = disposables.isDisposed

    /**
     * A selected or cleared category goes to the flow as the entry of the page's group; button
     * clicks are reported as CATEGORY_SELECTION.
     */
    fun onPageEvent(
        page: CategorySelectionPage,
        wizardFlowViewModel: WizardFlowViewModel,
        event: WizardEvent<MoodGroup>
    ) {
        when (event) {
            is WizardEvent.ItemEvent.ItemSelected -> wizardFlowViewModel.onCategoryPageEntry(page.categoryGroup, event.item)
            is WizardEvent.ItemEvent.ItemCleared -> wizardFlowViewModel.onCategoryPageEntry(page.categoryGroup, null)
            is WizardEvent.ButtonClick -> wizardFlowViewModel.onButtonClicked(WizardPage.Type.CATEGORY_SELECTION, event.button)
        }
    }

    override fun dispose() {
        disposables.dispose()
    }
}
