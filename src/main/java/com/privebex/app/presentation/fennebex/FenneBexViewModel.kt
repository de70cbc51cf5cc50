/*
 * Hosts a flow of guide pages, collects each guide's insight list into insightMap and saves that
 * map through updateMelroMexUseCase. Page actions come in through subscribeActions: SAVE records
 * the current page, saves, and on success sends navigation request 7 with the current guide. BACK
 * either steps the pageCursor back one page or, on the first page, shows the exit dialog when
 * insights changed, otherwise it sends navigation request 1. pageCursor.currentPosition indexes
 * both pages and guidePages, which are read under lock, and insightMap must be assigned before any
 * action or save touches it.
 */
package com.privebex.app.presentation.fennebex

import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import com.privebex.app.presentation.base.PageFlowAction
import com.privebex.app.presentation.guide.GuidePageViewModel
import androidx.lifecycle.MutableLiveData
import app.behavior.BehaviorUseCase
import app.behavior.MelroMexUseCase
import app.resources.SuperskillResourceProvider
import app.resources.StringProvider
import app.guide.ui.GuidePageBuilder
import app.pageflow.GenericPageFlowPage
import app.pageflow.NavigationRequest
import app.pageflow.NavigationViewModel
import app.pageflow.PageFlowController
import app.pageflow.PageFlowHost
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import java.io.Serializable

class FenneBexViewModel(
    topicId: String,
    var startGuideId: String?,
    val getBehaviorUseCase: MelroMexUseCase,
    private val updateMelroMexUseCase: BehaviorUseCase,
    val guidePageViewModelFactory: GuidePageBuilder,
    private val resourceProvider: SuperskillResourceProvider,
    val stringProvider: StringProvider
) :
    NavigationViewModel(),
    PageFlowHost<GenericPageFlowPage> {

    val dataChangeSubject: PublishSubject<Boolean> = PublishSubject.create()
    /**
     * Hiding the subject lets loadingState consumers observe it but not emit into it.
     */
    private val dataChangeObservable: Observable<Boolean> = dataChangeSubject.hide()
    val exitDialogState = MutableLiveData<Boolean>()
    val lock = Any()
    val behaviorId = topicId
    /**
     * This flag only ever turns true: handleBackPressed ORs new changes into it and nothing in
     * this class resets it.
     */
    var hasInsightChanges: Boolean = false
    lateinit var insightMap: MutableMap<String, List<String>>


    var pages: List<GenericPageFlowPage> = emptyList()
    var guidePages: List<GuidePageViewModel> = emptyList()

    override val loadingState: Observable<Boolean>
        get() = dataChangeObservable

    override fun getFinalPagePosition(): Int {
        // This reads pages without taking lock. For example, 3 pages give 2 and an empty list
        // gives 0.
        return if (pages.isEmpty()) 0 else pages.size - 1
    }

    override fun getPageCount(): Int {
        return synchronized(lock) { pages.size }
    }

    override fun getPage(index: Int): GenericPageFlowPage? {
        // An index outside the list throws IndexOutOfBoundsException instead of returning null.
        return synchronized(lock) { pages[index] }
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
        secondaryDisposables.dispose()
        pageCursor.dispose()
    }

    /**
     * Observable.empty() completes at once, so actionTypes never emits an action type.
     */
    private val pageFlowActions: Observable<PageFlowAction.Type> = Observable.empty()

    /**
     * The controller gets this view model as its host, and its currentPosition picks the page in
     * getCurrentGuidePage.
     */
    val pageCursor = PageFlowController<GenericPageFlowPage>(this, null)

    override val actionTypes: Observable<PageFlowAction.Type>
        get() = pageFlowActions

    override fun subscribeActions(observable: Observable<PageFlowAction<GenericPageFlowPage>>): Disposable {
        return observable.subscribe(Consumer {
            when (it.type) {
                PageFlowAction.Type.SAVE -> {
                    val currentPage = getCurrentGuidePage()
                    // The current page is recorded before saving so its insights are part of the
                    // saved map.
                    recordInsights(currentPage)
                    saveMelroMex { navigateToDetails(this@FenneBexViewModel) }
                }

                PageFlowAction.Type.BACK -> {
                    handleBackPressed()
                }

                else -> {}
            }
        }, throwingOnMainThreadErrorHandler)
    }

    /**
     * An empty insight list is not stored, and any earlier entry for that guide stays as it was.
     */
    fun recordInsights(model: GuidePageViewModel) {
        val insights = model.getInsights()
        if (insights.isNotEmpty()) {
            insightMap.put(model.guide.id, insights)
        }
    }

    val disposables = CompositeDisposable()
    val secondaryDisposables = CompositeDisposable()

    /**
     * onSaved runs only when the request succeeds; failures are passed to an empty handler.
     * Keeping the subscription in disposables cancels it in onCleared.
     */
    fun saveMelroMex(onSaved: () -> Unit) {
        val saveRequest = updateMelroMexUseCase.saveBehavior(behaviorId, hintAnswers = insightMap)
        disposables.add(
            // Errors while saving are ignored
            saveRequest.subscribe(onSaved, { })
        )
    }

    fun getCurrentGuidePage(): GuidePageViewModel {
        // This assumes guidePages lines up with pages. An empty list or an out-of-range position
        // throws.
        return synchronized(lock) {
            guidePages[pageCursor.currentPosition]
        }
    }

    fun hasInsightChanged(guideId: String, insights: List<String>): Boolean {
        // A guide with no stored entry is compared as an empty list. For example, stored ["a"]
        // against current ["a","b"] gives true, while empty insights for an unseen guide give
        // false.
        val storedInsights = insightMap.getOrElse(guideId, { listOf() })
        return storedInsights != insights
    }

    fun handleBackPressed() {
        val currentPage = getCurrentGuidePage()
        val insights: List<String> = currentPage.getInsights()
        // The change check must come before recordInsights, which would overwrite the stored entry
        // and make the comparison equal.
        hasInsightChanges = hasInsightChanges || hasInsightChanged(currentPage.guide.id, insights)
        if (pageCursor.hasPrevious()) {
            recordInsights(currentPage)
            if (pageCursor.hasPrevious()) {
                pageCursor.currentPosition--
                pageCursor.updateState()
            }
        } else {
            if (hasInsightChanges) {
                exitDialogState.value = true
            } else {
                navigateTo(1)
            }
        }
    }

    /**
     * The action that saving the confirmed insights ends with: navigating to the details.
     */
    fun handleInsightsConfirmed(): () -> Unit = { navigateToDetails(this) }

    data class State(val startGuideId: String?, val insightMap: Map<String, List<String>>, val exitDialogVisible: Boolean, val hasChanges: Boolean) : Serializable

    /**
     * This carries the behavior id and the guide id that is current when navigation request 7 is
     * sent.
     */
    data class DetailsNavigationRequestPayload(val behaviorId: String, val guideId: String) : Serializable

    companion object {

        private fun navigateToDetails(viewModel: FenneBexViewModel) {
            // The page is read when this runs, so after a SAVE it is the page current when the
            // save completed.
            val currentPage = viewModel.getCurrentGuidePage()
            val payload = FenneBexViewModel.DetailsNavigationRequestPayload(viewModel.behaviorId, currentPage.guide.id)
            viewModel.navigate(NavigationRequest(7, payload))
        }
    }
}
