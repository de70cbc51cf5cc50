package app.wizard.pages2

import com.privebex.app.R
import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import com.privebex.app.presentation.base.PageFlowAction
import com.privebex.app.presentation.base.SelectionTracker
import com.privebex.app.presentation.wizard.WizardPage
import com.privebex.app.presentation.wizard.flows.CategoryWizardFlowViewModel
import com.privebex.app.presentation.wizard.flows.WizardFlowViewModel
import app.resources.StringProvider
import app.wizard.superskill.WizardPageWithViewModel
import app.wizard.superskill.WizardSelectionPage
import app.presentation.wizard.superskill.SuperskillItemsSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.Locale

/**
 * Builds the single superskill selection page and wires its events, page flow actions and item
 * list. Disposing drops all of these.
 */
class SuperskillSelectionPageBuilder(
    private val wizardFlowViewModel: WizardFlowViewModel,
    private val stringProvider: StringProvider,
    private val selectionTrackerFactory: SelectionTracker.Factory,
) : Disposable {

    var titleRes = R.string.daily_checkin_superskill_selection_question

    var firstPageFlag = true
    var lastPageFlag = true

    var hasBackButton = false

    var pageFlowFilter: ((pageAction: PageFlowAction<WizardPage>) -> Boolean)? = null

    private val disposables = CompositeDisposable()
    override fun isDisposed() = disposables.isDisposed

    fun createPages(): List<WizardPageWithViewModel> {

        // Clearing first means a rebuild leaves only the newest page wired.
        disposables.clear()

        val pageType = WizardPage.Type.SUPERSKILL_SELECTION
        val isMultiSelection = true
        val selectionTracker = selectionTrackerFactory.createTracker(isMultiSelection)
        val initialSelection = ""
        val selectionPage = WizardSelectionPage(
            selectionTracker, initialSelection, null,
            null, R.drawable.btn_wizard_next
        )

        val pages = listOf(pageType to selectionPage)

        // Each page collects its subscriptions in its own composite, added to disposables as one
        // unit.
        pages.forEach { (pageType, vm) ->
            val d = CompositeDisposable()

            d.add(vm.pageEventSubject.hide()
                .subscribe(
                    PageEventHandler<Any>(this, wizardFlowViewModel, wizardFlowViewModel),
                    SuperskillErrorConsumer(throwingOnMainThreadErrorHandler)
                ))

            // page flow events are only forwarded while a filter is set
            val pageFlowEventObservable = wizardFlowViewModel.pageFlowEventObservable
            // The filter is read once here, so setting pageFlowFilter later does not affect pages
            // already built.
            val filter = pageFlowFilter
            d.add(
                if (filter != null) {
                    pageFlowEventObservable
                        .filter(filter)
                        .subscribe({ vm.onPageFlowAction(it) }, throwingOnMainThreadErrorHandler)
                } else {
                    CompositeDisposable()
                }
            )

            if (wizardFlowViewModel is CategoryWizardFlowViewModel) {
                // The title is lowercased with the device locale. A missing "feelings" category or
                // title passes null as the format argument.
                val category = wizardFlowViewModel.groupedCategories["feelings"]
                val name = category?.title?.lowercase(Locale.getDefault())
                vm.summary = stringProvider.getString(titleRes, name)
            }
            else vm.summary = stringProvider.getString(titleRes, "")

            // Throws IllegalStateException unless the flow view model also supplies superskill
            // items. The smart cast that follows makes getSuperskillItems callable.
            check(wizardFlowViewModel is SuperskillItemsSource)

            val superskillItemsObservable = wizardFlowViewModel.getSuperskillItems()
            d.add(superskillItemsObservable.subscribe({
                vm.updateItems(it)
            }, throwingOnMainThreadErrorHandler))

            disposables.add(d)
        }

        return pages.mapIndexed { index, (pageType, vm) ->
            val isFirstPage = firstPageFlag || index > 0
            val page = WizardPage(
                pageType, null, isFirstPage, canGoBack = hasBackButton,
                canFinish = lastPageFlag
            )
            WizardPageWithViewModel(page, vm)
        }
    }

    override fun dispose() {
        disposables.dispose()
    }
}
