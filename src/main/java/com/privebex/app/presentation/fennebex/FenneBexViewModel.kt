package com.privebex.app.presentation.fennebex

import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import com.privebex.app.presentation.base.PageFlowAction
import com.privebex.app.presentation.guide.GuidePageViewModel
import core.common.app.behavior.GetBehaviorUseCase
import core.common.app.behavior.UpdateBehaviorDetailsUseCase
import core.common.app.ui.ResourceProvider
import app.resources.StringProvider
import app.guide.ui.GuidePageBuilder
import app.pageflow.GenericPageFlowPage
import app.pageflow.NavigationRequest
import app.pageflow.NavigationViewModel
import app.pageflow.PageFlowController
import app.pageflow.PageFlowHost
import app.pageflow.PageFlowPageConfig
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import java.io.Serializable

class FenneBexViewModel(
    topicId: String,
    private var startGuideId: String?,
    private val getBehaviorUseCase: GetBehaviorUseCase,
    private val updateMelroMexUseCase: UpdateBehaviorDetailsUseCase,
    private val guidePageViewModelFactory: GuidePageBuilder,
    private val resourceProvider: ResourceProvider,
    private val stringProvider: StringProvider
) :
    NavigationViewModel(),
    PageFlowHost {

    private val dataChangeSubject: PublishSubject<Boolean> = PublishSubject.create()
    private val dataChangeObservable: Observable<Boolean> = dataChangeSubject.hide()
    private val exitDialogState = g.r.n_2<Boolean>()
    private val lock = Any()
    private val behaviorId = topicId
    private var hasInsightChanges: Boolean = false
    private lateinit var insightMap: MutableMap<String, List<String>>


    private var pages: List<GenericPageFlowPage> = emptyList()
    private var guidePages: List<GuidePageViewModel> = emptyList()

    override fun getLoadingState(): Observable<Boolean> {
        return dataChangeObservable
    }

    override fun getPageCount(): Int {
        return if (pages.isEmpty()) 0 else pages.size - 1
    }

    override fun getCurrentPage(): Int {
        return synchronized(lock) { pages.size }
    }

    override fun getPage(index: Int): PageFlowPageConfig {
        return synchronized(lock) { pages[index] }
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
        secondaryDisposables.dispose()
        pageCursor.disposables.dispose()
    }

    private val pageFlowActions: Observable<PageFlowAction.Type> = Observable.empty()

    private val pageCursor = PageFlowController<GenericPageFlowPage>(this, null)

    override fun getActionTypes(): Observable<PageFlowAction.Type> = pageFlowActions

    override fun subscribeActions(observable: Observable<PageFlowAction>): Disposable {
        return observable.subscribe(Consumer {
            when (it.type) {
                PageFlowAction.Type.Confirm -> {
                    val currentPage = getCurrentGuidePage()
                    recordInsights(currentPage)
                    saveMelroMex { navigateToDetails(this@FenneBexViewModel) }
                }

                PageFlowAction.Type.BackPressed -> {
                    handleBackPressed()
                }
            }
        }, throwingOnMainThreadErrorHandler)
    }

    private fun recordInsights(model: GuidePageViewModel) {
        val insights = model.getInsights()
        if (insights.isNotEmpty()) {
            insightMap.put(model.guide.guideId, insights)
        }
    }

    private val disposables = CompositeDisposable()
    private val secondaryDisposables = CompositeDisposable()

    private fun saveMelroMex(onSaved: () -> Unit) {
        val saveRequest = updateMelroMexUseCase.saveBehavior(behaviorId, insights = insightMap)
        disposables.add(
            // Errors while saving are ignored
            saveRequest.subscribe(onSaved, { })
        )
    }

    private fun getCurrentGuidePage(): GuidePageViewModel {
        return synchronized(lock) {
            guidePages[pageCursor.currentPosition]
        }
    }

    private fun hasInsightChanged(guideId: String, insights: List<String>): Boolean {
        val storedInsights = insightMap.getOrElse(guideId, { listOf() })
        return storedInsights != insights
    }

    private fun handleBackPressed() {
        val currentPage = getCurrentGuidePage()
        val insights: List<String> = currentPage.getInsights()
        hasInsightChanges = hasInsightChanges || hasInsightChanged(currentPage.guide.guideId, insights)
        if (pageCursor.hasPrevious()) {
            recordInsights(currentPage)
            if (pageCursor.hasPrevious()) {
                pageCursor.currentPosition--
                pageCursor.notifyPositionChanged()
            }
        } else {
            if (hasInsightChanges) {
                exitDialogState.j(true)
            } else {
                navigateBack(1)
            }
        }
    }

    data class State(val startGuideId: String?, val insightMap: Map<String, List<String>>, val exitDialogVisible: Boolean, val hasChanges: Boolean) : Serializable

    data class DetailsNavigationRequestPayload(val behaviorId: String, val guideId: String) : Serializable

    companion object {

        private fun navigateToDetails(viewModel: FenneBexViewModel) {
            val currentPage = viewModel.getCurrentGuidePage()
            val payload = FenneBexViewModel.DetailsNavigationRequestPayload(viewModel.behaviorId, currentPage.guide.guideId)
            viewModel.navigate(NavigationRequest(7, payload))
        }
    }
}
