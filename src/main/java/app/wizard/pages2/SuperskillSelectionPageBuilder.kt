/*
 * Builds the single SUPERSKILL_SELECTION question page and wires it to the flow view model. Page
 * events go to PageEventHandler, page flow actions accepted by the filter go to
 * ResetOnActionConsumer, and superskill item updates from the flow are fed into the page. When the
 * flow is category-based, the title is formatted with the selected feeling's name. The public vars
 * are read only during createPages, so they must be set beforehand. Each page's subscriptions sit
 * in their own composite nested in the builder's, which a rebuild clears and dispose releases.
 */
package app.wizard.pages2

import com.privebex.app.R
import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import com.privebex.app.presentation.base.PageFlowAction
import com.privebex.app.presentation.base.SelectionTracker
import com.privebex.app.presentation.wizard.WizardPage
import com.privebex.app.presentation.wizard.flows.CategoryWizardFlowViewModel
import com.privebex.app.presentation.wizard.flows.WizardFlowViewModel
import app.resources.StringProvider
import app.wizard.superskill.ResetOnActionConsumer
import app.wizard.superskill.WizardPageWithViewModel
import app.wizard.superskill.WizardQuestionPage
import app.wizard.superskill.WizardSuperskillViewModel
import app.presentation.wizard.superskill.SuperskillItemsSource
import com.privebex.app.presentation.wizard.WizardSuperskillSelectionViewModelRegisterForSuperksillItemsUpdates1
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.Locale

class SuperskillSelectionPageBuilder(
    private val wizardFlowViewModel: WizardFlowViewModel,
    private val stringProvider: StringProvider,
    private val selectionTrackerFactory: SelectionTracker.Factory,
) : Disposable {

    /**
     * Formatted with one argument, which is the selected feeling's name or an empty string.
     */
    var titleRes = R.string.daily_checkin_superskill_selection_question

    var firstPageFlag = true
    var lastPageFlag = true

    var hasBackButton = false

    /**
     * Predicate over page flow actions, read once per createPages, so a change after a build does
     * not affect pages already built.
     */
    var pageFlowFilter: ((pageAction: PageFlowAction<WizardPage>) -> Boolean)? = null

    private val disposables = CompositeDisposable()
    override fun isDisposed() = disposables.isDisposed

    fun createPages(): List<WizardPageWithViewModel> {

        // Drops the previous build's nested composites, so the old view model stops receiving
        // events and item updates.
        disposables.clear()

        val pageType = WizardPage.Type.SUPERSKILL_SELECTION
        val isMultiSelection = true
        // A new multi-selection tracker for WizardSuperskillViewModel items is created on each
        // build.
        val selectionTracker = selectionTrackerFactory.createTracker<WizardSuperskillViewModel>(isMultiSelection)
        val initialSelection = ""
        val selectionPage = WizardQuestionPage(
            selectionTracker, initialSelection, null,
            null, R.drawable.btn_wizard_next
        )

        // The list holds a single pair, so the loop and mapIndexed below each run once, with index
        // 0.
        val pages = listOf(pageType to selectionPage)

        pages.forEach { (pageType, vm) ->
            val d = CompositeDisposable()

            // The flow view model serves both as the SuperskillListener for item events and as the
            // target of button clicks.
            d.add(vm.events.hide()
                .subscribe(
                    PageEventHandler<Any>(this, wizardFlowViewModel, wizardFlowViewModel),
                    SuperskillErrorConsumer(throwingOnMainThreadErrorHandler)
                ))

            // page flow events are only forwarded while a filter is set
            val pageFlowEventObservable = wizardFlowViewModel.pageFlowActions
            // Copied into a local val so the null check smart-casts it; the mutable property
            // itself could not be smart-cast.
            val filter = pageFlowFilter
            d.add(
                if (filter != null) {
                    pageFlowEventObservable
                        .filter(filter)
                        .subscribe(ResetOnActionConsumer(vm), throwingOnMainThreadErrorHandler)
                } else {
                    // With no filter, an empty CompositeDisposable is added, which holds no
                    // subscription.
                    CompositeDisposable()
                }
            )

            if (wizardFlowViewModel is CategoryWizardFlowViewModel) {
                // The title of the selected feeling, lowercased with the device locale. Without a
                // selected "feelings" category the format argument is empty.
                val category = wizardFlowViewModel.groupedCategories["feelings"]
                    ?.find { it.id == wizardFlowViewModel.selectedCategoryId }
                val name = category?.title?.lowercase(Locale.getDefault())
                vm.title = stringProvider.getString2(titleRes, name ?: "")
            }
            else vm.title = stringProvider.getString2(titleRes, "")

            // Throws IllegalStateException when the flow view model is not a
            // SuperskillItemsSource; after it, the smart cast allows getSuperskillItems.
            check(wizardFlowViewModel is SuperskillItemsSource)

            val superskillItemsObservable = wizardFlowViewModel.getSuperskillItems()
            d.add(superskillItemsObservable.subscribe(
                WizardSuperskillSelectionViewModelRegisterForSuperksillItemsUpdates1(vm),
                throwingOnMainThreadErrorHandler
            ))

            // Nesting d means clearing or disposing the builder's composite releases all of this
            // page's subscriptions at once.
            disposables.add(d)
        }

        return pages.mapIndexed { index, (pageType, vm) ->
            val isFirstPage = firstPageFlag || index > 0
            val page = WizardPage(
                pageType, null, canSkip = isFirstPage, canGoBack = hasBackButton,
                canFinish = lastPageFlag
            )
            WizardPageWithViewModel(page, vm)
        }
    }

    override fun dispose() {
        disposables.dispose()
    }
}
