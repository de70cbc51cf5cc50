/*
 * Builds one GUIDE wizard page per guide item, each backed by a GuideWizardPageViewModel whose
 * emitted insights are passed to the flow view model's addInsightItem. createPages takes the
 * guides from the main item, and createPagesFromItems does the building. The public vars are read
 * only while pages are built, so they must be set before a build. Every build replaces the
 * previous build's subscriptions, and dispose releases them for good.
 */
package app.wizard.pages2

import com.privebex.app.R
import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import com.privebex.app.presentation.model.WizardSuperskillItem
import com.privebex.app.presentation.wizard.WizardPage
import com.privebex.app.presentation.wizard.flows.WizardFlowViewModel
import app.resources.StringProvider
import app.guide.ui.GuideItem
import app.wizard.superskill.GuideWizardPageViewModel
import app.wizard.superskill.WizardPageWithViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class GuidePageBuilder(
    private val wizardFlowViewModel: WizardFlowViewModel,
    private val stringProvider: StringProvider,
    private val showProgress: Boolean,
) : Disposable {
    /**
     * Sets canGoBack for every page of a build.
     */
    var hasBackButton = false

    var doneIconRes = R.drawable.btn_wizard_done
    var nextIconRes = R.drawable.btn_wizard_next

    var pageType = WizardPage.Type.GUIDE
    var finishLabelRes = R.string.description_button_finish
    var continueLabelRes = R.string.description_button_continue
    /**
     * When false, no page counts as the last one, so every page gets the next icon and the
     * continue label.
     */
    var lastPageEnabled = true

    private val disposables = CompositeDisposable()
    override fun isDisposed() = disposables.isDisposed

    fun createPages(
        mainItem: WizardSuperskillItem?,
        insights: Map<String, List<String>>
    ): List<WizardPageWithViewModel> {
        return createPagesFromItems(mainItem?.guides, insights)
    }

    fun createPagesFromItems(
        guideItems: List<GuideItem>?,
        guideHints: Map<String, List<String>>
    ): List<WizardPageWithViewModel> {
        // A null list gives no pages and, after the clear below, no subscriptions.
        val guides = guideItems ?: emptyList()

        // Drops the previous build's subscriptions, so insights from old view models no longer
        // reach the flow.
        disposables.clear()

        val pages = guides.mapIndexed { index, guide ->
            val isLastPage = lastPageEnabled && index == guides.lastIndex
            val doneIcon = if (isLastPage) doneIconRes else nextIconRes
            val nextButtonTitle = if (isLastPage)
                stringProvider.getString2(finishLabelRes) else stringProvider.getString2(continueLabelRes)
            // Hints are looked up by guide id; a guide with no entry gets an empty list.
            GuideWizardPageViewModel(
                guide, null, showProgress, doneIcon, nextButtonTitle,
                guideHints[guide.id] ?: emptyList())
        }

        pages.forEach { vm ->
            disposables.add(vm.insightsSubject.hide().subscribe({
                wizardFlowViewModel.addInsightItem(it)
            }, throwingOnMainThreadErrorHandler))
        }

        // Page ids are 1-based positions as strings, so three guides get "1", "2" and "3".
        return pages.mapIndexed { index, vm ->
            WizardPageWithViewModel(
                WizardPage(pageType, (index + 1).toString(), canSkip = true,
                    canGoBack = hasBackButton, isNotSkippable = true),
                vm
            )
        }
    }

    override fun dispose() {
        disposables.dispose()
    }
}
