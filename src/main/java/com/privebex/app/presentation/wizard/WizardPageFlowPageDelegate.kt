/*
 * Holds the wizard's page list and serves it to a page-flow host: the current pages, their count,
 * per-page progress and visibility, and streams of navigation requests and data changes.
 * saveSuperskillSelection rebuilds pages through the pages contract and writes the title into the
 * topic prompt page. Then refreshPages copies the contract's allPages into pages and emits on
 * dataChanged. Reads of pages and the swap in refreshPages synchronize on lock, which the pager
 * adapter also uses. Actions coming from the host are re-published on pageFlowActions, and a BACK
 * action also queues a SHOW_PREVIOUS_PAGE request.
 */
package com.privebex.app.presentation.wizard

import com.privebex.app.domain.Behavior
import com.privebex.app.domain.Mood
import com.privebex.app.ext.ThrowingOnMainThreadErrorHandler
import com.privebex.app.presentation.base.PageFlowAction
import app.pageflow.PageFlowCallbacks
import app.pageflow.PageFlowHost
import com.privebex.app.presentation.base.SelectionTracker
import com.privebex.app.presentation.model.WizardSuperskillItem
import app.wizard.pages2.SuperskillWizardPagesContract
import app.wizard.superskill.WizardEvent2
import app.wizard.superskill.SuperskillWizardPage
import app.wizard.superskill.WizardPageWithViewModel
import com.privebex.app.presentation.wizard.flows.WizardFlowViewModel
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.io.Serializable

/**
 * dispose is overridden explicitly below, while isDisposed comes from the delegation to
 * pageCreationDelegate.
 */
class WizardPageFlowPageDelegate<T : WizardFlowViewModel>(
    val pageCreationDelegate: SuperskillWizardPagesContract,
    private val wizardFlowViewModel: T,
    variableProgress: Boolean
) : PageFlowHost<WizardPage>,
    PageFlowCallbacks<WizardPage>,
    Disposable by pageCreationDelegate {

    /**
     * Carries requests the host should act on: SHOW_NEXT_PAGE from requestNextPage, and
     * SHOW_PREVIOUS_PAGE after a BACK action; it is exposed read-only as pageFlowActionRequests
     * and actionTypes.
     */
    val pageFlowActionRequestSubject = PublishSubject.create<PageFlowAction.Type>()
    private val dataChangedSubject = PublishSubject.create<Boolean>()

    /**
     * Monitor guarding pages and the reads that depend on it; the pager adapter also synchronizes
     * on it in getViewModelAt.
     */
    val lock = Any()
    private val pageFlowActionSubject = PublishSubject.create<PageFlowAction<WizardPage>>()
    val pageFlowActions: Observable<PageFlowAction<WizardPage>> = pageFlowActionSubject.hide()
    /**
     * Snapshot of the contract's allPages, empty until refreshPages runs and replaced as a whole
     * there.
     */
    var pages = emptyList<WizardPageWithViewModel>()
    /**
     * The host's progress scale is fixed at 100, so indexMapper results are percentages.
     */
    private val calculateProgressMax = { 100 }
    private val calculateProgress: (Int) -> Int = {
        synchronized(lock) {
            var position = it
            // Without variableProgress, every page gets an equal share with one extra slot in the
            // divisor. For example, 9 pages give a divisor of 10, so position 0 maps to 10 and
            // position 8 to 90, and the last page never reaches 100.
            if (variableProgress) {
                // guide pages fill up to 30%, page creation pages up to 45%, the remaining pages go from 50% to 100%
                when {
                    // Example with 4 guide, 3 page creation and 2 inspiration pages, using integer
                    // division: positions 0 to 2 give 10, 20 and 30, positions 3 to 5 give 35, 40
                    // and 45, position 6 gives 50, and positions 7 and 8 give 66 and 83.
                    position < guidePages.lastIndex -> ++position * 30 / guidePages.lastIndex
                    position < guidePages.size + pageCreationPages.lastIndex -> 30 +
                            (position - guidePages.lastIndex + 1) * 15 / pageCreationPages.size
                    position == guidePages.size + pageCreationPages.lastIndex -> 50
                    else -> 50 + (position - guidePages.size - pageCreationPages.size + 1) * 50 / (inspirationPages.size + 1)
                }
            } else {
                (position + 1) * 100 / (guidePages.size + pageCreationPages.size + inspirationPages.size + 1)
            }
        }
    }
    /**
     * Blank pages built with hideControls set clear this flag and so hide progress.
     */
    private val progressVisible: (WizardPage) -> Boolean = { it.progressVisible }

    val pageFlowActionRequests: Observable<PageFlowAction.Type> = pageFlowActionRequestSubject.hide()

    val dataChanged: Observable<Boolean> = dataChangedSubject.hide()

    /**
     * These getters read contract lists under different names: guidePages reads feelingPages and
     * inspirationPages reads guidePages. Check these mappings before touching the progress
     * formula.
     */
    private val pageCreationPages get() = pageCreationDelegate.inspirationPages

    val guidePages
        get() = pageCreationDelegate.feelingPages

    val finalPages get() = pageCreationDelegate.appreciationPages

    val inspirationPages get() = pageCreationDelegate.guidePages

    /**
     * Builds count pages that all share the single blankPageViewModel; hideControls turns off
     * back, next and progress together, and a count of zero gives an empty list.
     */
    fun createBlankPages(count: Int, hideControls: Boolean): List<WizardPageWithViewModel> =
        List(count) {
            WizardPageWithViewModel(
                WizardPage(
                    WizardPage.Type.BLANK,
                    showBackButton = !hideControls,
                    showNextButton = !hideControls,
                    progressVisible = !hideControls
                ),
                blankPageViewModel
            )
        }

    // Page Flow
    override val visibilityPredicate = progressVisible

    override val indexMapper = calculateProgress

    override val countProvider = calculateProgressMax

    override val actionTypes get() = pageFlowActionRequests

    override val loadingState
        get() = dataChanged

    /**
     * Errors go to ThrowingOnMainThreadErrorHandler, and disposing the returned Disposable stops
     * the forwarding.
     */
    override fun subscribeActions(actions: Observable<PageFlowAction<WizardPage>>) =
        actions.subscribe(
            { pageFlowAction ->
                pageFlowActionSubject.onNext(pageFlowAction)
                // Every action is re-published before this check, so pageFlowActions observers see
                // BACK too, and a SHOW_PREVIOUS_PAGE request then follows on
                // pageFlowActionRequests.
                if (pageFlowAction.type == PageFlowAction.Type.BACK) {
                    val currentPage = pageFlowAction.currentPage
                    pageFlowActionRequestSubject.onNext(PageFlowAction.Type.SHOW_PREVIOUS_PAGE)
                }
            },
            ThrowingOnMainThreadErrorHandler
    )

    /**
     * Disposes the flow view model's disposables first, then the pages contract.
     */
    override fun dispose() {
        wizardFlowViewModel.disposables.dispose()
        pageCreationDelegate.dispose()
    }

    /**
     * The position of the first final page, or of the last page when there are none. For example,
     * 12 pages with 2 final gives 10, and 12 pages with none gives 11.
     */
    override fun getFinalPagePosition() = synchronized(lock) {
        when {
            pages.isEmpty() -> 0
            finalPages.isEmpty() -> pages.size - 1
            else -> pages.size - finalPages.size
        }
    }

    fun requestNextPage() {
        pageFlowActionRequestSubject.onNext(PageFlowAction.Type.SHOW_NEXT_PAGE)
    }

    override fun getPageCount() = synchronized(lock) {
        pages.size
    }


    /**
     * Throws IndexOutOfBoundsException for a position outside the current snapshot.
     */
    override fun getPage(index: Int) = synchronized(lock) { pages[index].wizardPage }

    fun refreshPages() {
        synchronized(lock) {
            pages = allPages
            // The subject emits while lock is still held, so subscribers run synchronously inside
            // the lock. Java monitors are reentrant, so they can read pages back on this thread,
            // but other threads wait until they finish.
            dataChangedSubject.onNext(true)
        }
    }

    fun saveSuperskillSelection(
        title: String?,
        category: WizardSuperskillItem?,
        topics: Map<String, List<String>>?) {
        // Order matters: pages are built first so that applyTopic finds the new topic prompt page,
        // and refreshPages runs last so that the snapshot includes both; null topics become an
        // empty map.
        pageCreationDelegate.buildPages(title, category, topics ?: emptyMap())
        applyTopic(title)
        refreshPages()
    }

    private fun applyTopic(title: String?) {
        // Only the first guide page of type TOPIC_PROMPT is touched, and only when its view model
        // is a SuperskillWizardPage with a non-null titleInput; a null title is set as is.
        guidePages.find { it.wizardPage.type == WizardPage.Type.TOPIC_PROMPT }?.let {
            (it.viewModel as? SuperskillWizardPage)?.titleInput?.set(title)
        }
    }

    private val allPages get() = pageCreationDelegate.allPages

    interface PageFlowListener {

        fun openPage(type: WizardPage.Type, event: WizardEvent2)

        fun submitTopic(mood: String?, topic: String?, tagSelectionState: String?)

        fun generateContent(
            mood: Mood?,
            example: String,
            comment: String?,
            custom: String?,
            selectedOptions: List<String>,
            importantOptions: Map<String, List<String>>,
            content: Map<String, String>,
            pageType: Behavior.Type
        )

        fun close()
    }

    /**
     * Serializable snapshot of wizard state in which every field defaults to null or zero.
     */
    data class State(
        private val topic: String? = null,
        val selectionTrackerState: Map<Int, SelectionTracker.State>? = null,
        val guidePageCount: Int = 0,
        val inspirationPageCount: Int = 0,
        val finalPageCount: Int = 0
    ) : Serializable

    companion object {
        /**
         * One shared, member-less view model used by every blank page.
         */
        private val blankPageViewModel = object : WizardPage.ViewModel {}
    }
}
