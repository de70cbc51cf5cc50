package app.wizard.pages2

import com.privebex.app.R
import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import com.privebex.app.presentation.model.WizardSuperskillItem
import com.privebex.app.presentation.wizard.WizardPage
import com.privebex.app.presentation.wizard.flows.WizardFlowViewModel
import app.behavior.SettingsAnalyticsHolder
import app.data.ReflectionRepository
import app.resources.StringProvider
import app.wizard.superskill.SuperskillPageViewModel
import app.wizard.superskill.WizardPageWithViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Builds the appreciation page shown after an entry is saved. Its button clicks reach the flow
 * view model, and its statistics stay subscribed until this builder is cleared or disposed.
 */
class AppreciationPageBuilder (
    private val wizardFlowViewModel: WizardFlowViewModel,
    private val stringProvider: StringProvider,
    private val setFavoriteUseCase: SettingsAnalyticsHolder,
    private val behaviorStatisticsRepository: ReflectionRepository,
) : Disposable {

    var titleResId = R.string.wizard_appreciation_title
    var doneLabelRes = R.string.wizard_appreciation_done_button_label
    var viewEntryLabelRes = R.string.wizard_appreciation_view_entry_button_label

    private val disposables = CompositeDisposable()
    override fun isDisposed() = disposables.isDisposed

    /**
     * One APPRECIATION page for the saved entry; [wordCount] is the entry's number of words.
     */
    fun buildPages(
        topic: String,
        item: WizardSuperskillItem,
        wordCount: Int
    ): List<WizardPageWithViewModel> {
        val pageType = WizardPage.Type.APPRECIATION

        // Clearing first keeps only the newest page's subscriptions after a rebuild.
        disposables.clear()

        val vm = SuperskillPageViewModel(
            setFavoriteUseCase,
            behaviorStatisticsRepository,
            stringProvider.getString2(titleResId, topic),
            stringProvider.getString2(viewEntryLabelRes),
            stringProvider.getString2(doneLabelRes),
            superskillItem = item,
            valueImageRes = wordCount
        )

        disposables.add(vm.eventSubject.hide().subscribe(
            PageActionForwarder<Any>(wizardFlowViewModel, pageType),
            throwingOnMainThreadErrorHandler
        ))
        disposables.add(vm.observeAcceptCount())
        disposables.add(vm.observeRecentCount())

        return listOf(WizardPageWithViewModel(WizardPage(pageType), vm))
    }

    /**
     * A disposed CompositeDisposable stays disposed and disposes anything added later at once, so
     * this builder cannot be reused afterwards.
     */
    override fun dispose() {
        disposables.dispose()
    }
}
