/*
 * Drives a multi-page wizard: a PageFlowController built from the flow view model's page delegate
 * reports page moves and actions, and this class turns them into analytics calls, navigation
 * requests and a close-confirmation signal. WizardFlowViewModel calls back through
 * PageFlowListener to open pages, submit topics or create a behavior through
 * BehaviorCreationUseCase. behaviorId, the last tracked page and the flow state make up the
 * Serializable State that is passed back in to restore a session. onCleared releases the
 * subscriptions, the controller and the flow view model's disposables.
 */
package com.privebex.app.presentation.wizard

import app.behavior.BehaviorCreationUseCase
import app.behavior.ScreenAnalyticsHolder
import app.pageflow.NavigationRequest
import app.pageflow.NavigationViewModel
import app.pageflow.PageFlowController
import app.presentation.insights.BehaviorEntry
import app.wizard.superskill.SkipAction
import app.wizard.superskill.WizardEvent2
import app.wizard.superskill.WizardLoadObserver
import app.wizard.superskill.WizardPageEvent
import com.privebex.app.domain.Behavior
import com.privebex.app.domain.Mood
import com.privebex.app.ext.ThrowingOnMainThreadErrorHandler
import com.privebex.app.presentation.base.PageFlowAction
import com.privebex.app.presentation.model.WizardConfig
import com.privebex.app.presentation.wizard.flows.WizardFlowViewModel
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.io.Serializable
import timber.log.Timber

class WizardViewModel(
    private val createBehaviorUseCase: BehaviorCreationUseCase,
    val wizardFlowViewModel: WizardFlowViewModel,
    private val trackWizardPageUseCase: ScreenAnalyticsHolder,
    private val wizardConfig: WizardConfig,
    state: State?
) : NavigationViewModel(), WizardPageFlowPageDelegate.PageFlowListener {

    data class State(
        val behaviorId: String?,
        val lastTrackedPage: Int,
        val wizardFlowViewModelState: WizardFlowViewModel.State
    ) : Serializable

    interface WizardViewModelFactory {
        fun create(wizardConfig: WizardConfig, state: State?): WizardViewModel
    }

    /**
     * The same delegate serves as both constructor arguments, so pages and their count come from
     * one place.
     */
    val pageFlow = PageFlowController<WizardPage>(wizardFlowViewModel.pageFlowPageDelegate, wizardFlowViewModel.pageFlowPageDelegate)

    val disposables = CompositeDisposable()

    /**
     * Sent with behaviorId in every navigation request; it stays null unless set from outside.
     */
    var pendingFlag: Boolean? = null
    /**
     * Index of the last page reported to analytics; -1 means no page has been reported yet.
     */
    private var currentPage = -1
    val pageType = when (wizardConfig.behaviorType) {
        com.privebex.app.domain.Behavior.Type.SUPERSKILL ->                     BehaviorEntry.SpecialGroup.Superskill
        com.privebex.app.domain.Behavior.Type.THINK_AHEAD ->                     BehaviorEntry.StandardGroup.ThinkAhead
        com.privebex.app.domain.Behavior.Type.REFLECT_BACK ->                     BehaviorEntry.StandardGroup.ReflectBack
        com.privebex.app.domain.Behavior.Type.SPECIAL_THINK_AHEAD ->                     BehaviorEntry.SpecialGroup.SpecialThinkAhead
        com.privebex.app.domain.Behavior.Type.SPECIAL_REFLECT_BACK -> BehaviorEntry.SpecialGroup.SpecialReflectBack
        com.privebex.app.domain.Behavior.Type.QUICK_ENTRY ->                 BehaviorEntry.SpecialGroup.QuickEntry
        com.privebex.app.domain.Behavior.Type.DAILY_CHECKIN_FULL -> BehaviorEntry.StandardGroup.DailyCheckin
        com.privebex.app.domain.Behavior.Type.DAILY_CHECKIN_SHORT -> BehaviorEntry.StandardGroup.DailyCheckin
        com.privebex.app.domain.Behavior.Type.APP_VERSION_16 -> BehaviorEntry.StandardGroup.ThinkAhead
        com.privebex.app.domain.Behavior.Type.FREE_ENTRY -> BehaviorEntry.FreeGroup.FreeEntry
    }

    /**
     * Set to true when closing needs confirmation because the flow already has state.
     */
    val closeEvent = MutableLiveData<Boolean>()

    var behaviorId: String?

    init {
        // Only CLOSE actions are handled; all other action types are dropped, and errors go to
        // ThrowingOnMainThreadErrorHandler.
        val disposable = pageFlow.actions
                .subscribe(Consumer<PageFlowAction<WizardPage>> {
                    when (it.type) {
                        PageFlowAction.Type.CLOSE -> {
                            // Without state, closing goes through the skip action; with answers
                            // it asks for confirmation through closeEvent.
                            if (!wizardFlowViewModel.hasState) {
                                onButtonEvent(SkipAction)
                            } else {
                                closeEvent.value = true
                            }
                        }
                        else -> { // ignore
                        }
                    }
                }, Consumer(ThrowingOnMainThreadErrorHandler))
        disposables.add(disposable)
        // Each page the flow moves to is reported once.
        pageFlow.addOnPropertyChangedCallback(object : androidx.databinding.Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: androidx.databinding.Observable?, propertyId: Int) {
                val position = pageFlow.currentPosition
                // Example: with currentPage 2, pageCount 5 and the flow at position 3, showPage(3)
                // runs; a repeated callback at position 3 does nothing once currentPage becomes 3.
                if (position != currentPage && position < pageFlow.pageCount()) showPage(position)
            }
        })

        // restoreState runs last, after this view model is registered as listener and the restored
        // fields are set.
        wizardFlowViewModel.pageFlowListener = this
        behaviorId = state?.behaviorId
        // Restoring the last tracked page stops the page shown after restore from being reported a
        // second time.
        currentPage = state?.lastTrackedPage ?: currentPage
        wizardFlowViewModel.restoreState(state?.wizardFlowViewModelState)
    }

    override fun openPage(type: WizardPage.Type, button: WizardEvent2) {
        onButtonEvent(button)
    }

    override fun submitTopic(topic: String?, guideId: String?, categoryName: String?) {
        // Navigates with request id 10 directly instead of going through onButtonEvent, so no
        // behaviorId or pendingFlag payload is sent.
        navigateTo(10)
    }

    override fun close() {
        // Reports the first page when pages exist and none has been reported yet; otherwise it
        // does nothing.
        if (pageFlow.pageCount() > 0 && currentPage == -1) {
            showPage(0)
        }
    }

    override fun generateContent(
        mood: Mood?,
        topic: String,
        wizardArgs: String?,
        freeEntryType: String?,
        guideIds: List<String>,
        insights: Map<String, List<String>>,
        categories: Map<String, String>,
        behaviorType: Behavior.Type
    ) {
        // The fifth parameter of addBehavior keeps its default value
        createBehaviorUseCase.addBehavior(wizardArgs, freeEntryType, mood, topic, guideIds = guideIds, insights = insights, categories = categories, behaviorType = behaviorType, pinned = wizardConfig.pinBehavior)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(WizardLoadObserver(this))
    }

    override fun onCleared() {
        super.onCleared()
        // clear disposes the subscriptions but keeps the container usable, while the flow view
        // model's container is disposed for good.
        disposables.clear()
        pageFlow.dispose()
        wizardFlowViewModel.disposables.dispose()
    }

    // Maps the pressed wizard button to a navigation request id
    fun onButtonEvent(buttonEvent: WizardEvent2?) {
        // A null button or any event not listed here falls through to id 1.
        val id = when (buttonEvent) {
            WizardPageEvent.NextClick -> 7
            WizardPageEvent.SkipClick -> 12
            WizardPageEvent.BackClick -> 5
            WizardPageEvent.RetryClick -> 2
            else -> 1
        }
        // The payload pairs the current behaviorId with pendingFlag, both of which may be null.
        navigate(NavigationRequest(id, behaviorId to pendingFlag))
    }

    /**
     * Sends the analytics call that matches the page type and then records the position as
     * tracked; a null page leaves currentPage unchanged.
     */
    private fun showPage(position: Int) {
        val page = wizardFlowViewModel.pageFlowPageDelegate.getPage(position)
        page?.run {
            when (type) {
                WizardPage.Type.GUIDE -> {
                    // When metadata is missing, the warning is logged and the return leaves
                    // showPage entirely, so currentPage is not updated and the page can be
                    // reported on a later callback.
                    trackWizardPageUseCase.analyticsService.trackBehaviorUpdate(wizardFlowViewModel.behaviorType, page.metadata
                            ?: run {
                                Timber.w("No metadata passed for wizard insight page at position $position")
                                return
                            })
                }
                WizardPage.Type.TOPIC_PROMPT -> {

                    trackWizardPageUseCase.analyticsService.trackBehaviorEnd(wizardFlowViewModel.behaviorType)
                }
                WizardPage.Type.APPRECIATION -> {
                    trackWizardPageUseCase.analyticsService.trackBehaviorStart(wizardFlowViewModel.behaviorType)
                }
                WizardPage.Type.SUPERSKILL_SELECTION -> {
                    trackWizardPageUseCase.analyticsService.trackBehaviorCancel(wizardFlowViewModel.behaviorType)
                }
                WizardPage.Type.CATEGORY_SELECTION -> {
                    trackWizardPageUseCase.analyticsService.trackBehaviorEvent(wizardFlowViewModel.behaviorType, page.metadata
                            ?: run {
                                Timber.w("No metadata passed for wizard category selection page at position $position")
                                return
                            })
                }
                else -> {
                }
            }
            // Reached for every type without missing metadata, including types that send no
            // analytics.
            currentPage = position
        }
    }
}
