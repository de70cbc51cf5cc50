package com.privebex.app.presentation.wizard.flows

import com.privebex.app.domain.Behavior
import com.privebex.app.domain.Mood
import com.privebex.app.ext.ThrowingOnMainThreadErrorHandler
import com.privebex.app.presentation.model.WizardConfig
import com.privebex.app.presentation.model.WizardSuperskillItem
import com.privebex.app.presentation.wizard.WizardPage
import com.privebex.app.presentation.wizard.WizardPageFlowPageDelegate
import app.presentation.insights.GuidePageInsightsModel
import app.presentation.insights.MoodGroup
import app.wizard.superskill.ButtonAction
import app.wizard.superskill.WizardEvent2
import app.wizard.superskill.DismissAction
import app.wizard.superskill.WizardPageWithViewModel
import app.wizard.superskill.WizardSelectionPage
import app.presentation.wizard.superskill.PageFlowActionConsumer
import app.presentation.wizard.superskill.SelectedItemsConsumer
import app.presentation.wizard.superskill.SuperskillItemConsumer
import app.wizard.pages2.MoodListener
import app.wizard.pages2.SuperskillListener
import app.wizard.pages2.TopicListener
import app.wizard.pages2.TopicSelectionListener
import app.wizard.pages2.TopicValueListener
import app.util.result.Result
import app.databinding.valueOrNull
import app.databinding.wordCount
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import java.io.Serializable

/**
 * Base view model for wizard page flows.
 */
abstract class WizardFlowViewModel(
    // list of ALL category group ids, must all be received to advance from category page
    val categoryGroups: List<String>
) : TopicListener, TopicValueListener, TopicSelectionListener, SuperskillListener, MoodListener {

    // region properties
    interface Factory {
        fun create(config: WizardConfig): WizardFlowViewModel
    }

    /**
     * The Page Flow delegate. Each implementing flow must create and attach its own delegate.
     */
    lateinit var pageFlowPageDelegate: WizardPageFlowPageDelegate<*>

    /**
     * View model listener for updating parent view state and navigating to pages.
     */
    var pageFlowListener: WizardPageFlowPageDelegate.PageFlowListener? = null

    /* ************************************************************************************************
     * State Tracking
     **************************************************************************************************/

    // The selected mood from Mood list page
    protected var mood: Mood? = null

    // Flag to signify that an Superskill item has been selected. Makes Superskill item null safe.
    private var hasSuperskillItem: Boolean = false

    // The id of the last selected Superskill item
    private var lastSuperskillId: String? = null

    // Maps guide ids to the insights entered for them.
    val insightMap = hashMapOf<String, List<String>>()

    val guideId: String? get() = guideIdSubject.value?.valueOrNull()

    //  Map of all selected category items by their group id. Subclasses may override
    //  [onCategoriesChanged] to receive item selections.
    val selectedCategories = LinkedHashMap<String, MoodGroup>()

    val disposables = CompositeDisposable()

    // The selected topic id, wrapped in a Result.
    private val guideIdSubject = BehaviorSubject.create<Result<String>>()

    // A selected Superskill item. This is not null safe and must be read through
    // [superskillItem].
    private val superskillItemSubject = BehaviorSubject.create<WizardSuperskillItem>()

    // Observable of [superskillItemSubject].
    val superskillItemObservable: Observable<WizardSuperskillItem> = superskillItemSubject.hide()

    // Category items per group id.
    var categoryItemsMap: Map<String, List<MoodGroup>>? = null

    // The category items per group id.
    val categoryMapSubject = BehaviorSubject.create<Map<String, List<MoodGroup>>>()

    // Observable of [categoryMapSubject].
    val categoryMapObservable: Observable<Map<String, List<MoodGroup>>> = categoryMapSubject.hide()

    // Emits [selectedCategories] whenever a category item is selected.
    val categoryItemSubject = BehaviorSubject.create<Map<String, MoodGroup>>()

    var hasPendingState: Boolean = false

    // endregion

    // region accessors / getters
    val pageFlowActions get() = pageFlowPageDelegate.pageFlowActions

    /**
     * Sums the word count of the guide id and of every insight across all guides.
     */
    open val totalInsightLength: Int get() = (guideId?.wordCount() ?: 0) + insightMap.flatMap { it.value }.sumOf { it.wordCount() }

    /**
     * True when a non-empty topic exists or at least one guide has an insight.
     */
    val hasState: Boolean get() = !guideId.isNullOrEmpty() || insightMap.values.any { it.isNotEmpty() }

    /**
     * The subject keeps its last value after a null selection, so the flag decides whether that
     * value is exposed.
     */
    val superskillItem: WizardSuperskillItem? get() = when {
        hasSuperskillItem -> superskillItemSubject.value
        else -> null
    }

    abstract val behaviorType: Behavior.Type

    // endregion

    // region callbacks / listeners
    override fun onCategoryPageEntry(groupId: String, categoryItem: MoodGroup?) {
        if (categoryItem != null) {
            selectedCategories[categoryItem.groupId] = categoryItem
            // The same mutable map instance is emitted each time, so receivers see later changes
            // to it.
            categoryItemSubject.onNext(selectedCategories)

            // onCategoriesChanged fires only for the first group in categoryGroups. With an empty
            // list it never fires.
            if (categoryItem.groupId == categoryGroups.firstOrNull()) {
                onCategoriesChanged(selectedCategories)
            }
        } else {
            // Removal is keyed by the passed groupId, while insertion uses the item's own groupId.
            // Removal emits nothing on categoryItemSubject.
            selectedCategories.remove(groupId)
        }
    }

    override fun onMoodPage(mood: Mood) {
        this.mood = mood
    }

    override fun onTopicFragmentRemoved(guideId: String) {
        when (guideId) {
            // Removing the last guide of the current superskill item ends the flow and generates
            // content. Removing any other guide, or any guide when no item is selected, advances
            // to the next page.
            superskillItem?.guides?.lastOrNull()?.id -> notifyFlowUpdate()
            else -> pageFlowPageDelegate.requestNextPage()
        }
    }

    override fun onTopicEncounterUpdated(guideId: String, insights: List<String>) {
        insightMap[guideId] = insights
    }

    /**
     * Keeps a guide page's insights; a confirmed page (its next button pressed) is left.
     */
    fun addInsightItem(model: GuidePageInsightsModel) {
        onTopicEncounterUpdated(model.guideId, model.insights)
        if (model.confirmed) onTopicFragmentRemoved(model.guideId)
    }

    override fun onSuperskillSelected(superskillItem: WizardSuperskillItem?) {
        when {
            // Insights are cleared only when a different non-null item is chosen. Selecting null
            // keeps both the insights and lastSuperskillId.
            superskillItem != null && superskillItem.id != lastSuperskillId -> {
                clearInsights()
                lastSuperskillId = superskillItem.id
            }
        }
        setSuperskillItemValue(superskillItem)
    }

    override fun onTopicSelectionChanged(topic: String?) {
        postGuideId(topic)
    }

    /**
     * Called when an item of the first category group is selected.
     */
    open fun onCategoriesChanged(categories: Map<String, MoodGroup>) {
        // do nothing
    }

    // endregion

    open fun clearInsights() {
        insightMap.clear()
    }

    /**
     * Restore state.
     */
    open fun restoreState(state: State?) {
        if (state == null) {
            return
        }

        // insights are not null safe
        postGuideId(state.topic)
        state.insightMap?.let { insights ->
            insightMap.clear()
            insightMap.putAll(insights)
            // lastSuperskillId is restored only when saved insights exist.
            lastSuperskillId = state.superskillId
        }

        val delegate = pageFlowPageDelegate
        state.pageFlowDelegateState?.let { delegateState ->
            delegateState.selectionTrackerState?.let { pageStates ->
                delegate.guidePages.forEachIndexed { index, page ->
                    ((page as? WizardPageWithViewModel)?.viewModel as? WizardSelectionPage<*>)?.let { topicVm ->
                        val pageState = pageStates[index]
                        val tracker = topicVm.selectionTracker
                        pageState?.let { tracker?.restoreState(it) }
                        topicVm.hasSelection.set(tracker?.getSelectedPosition() != -1)
                    }
                }
            }

            if (delegateState.guidePageCount > 0) {
                val pages = delegate.createBlankPages(delegateState.guidePageCount, hideControls = false)
                delegate.pageCreationDelegate.guidePages = pages
            }

            if (delegateState.inspirationPageCount > 0) {
                val pages = delegate.createBlankPages(delegateState.inspirationPageCount, hideControls = false)
                delegate.pageCreationDelegate.inspirationPages = pages
            }

            if (delegateState.finalPageCount > 0) {
                // Final pages are the only ones recreated without controls.
                val pages = delegate.createBlankPages(delegateState.finalPageCount, hideControls = true)
                delegate.pageCreationDelegate.appreciationPages = pages
            }

            // Pages are combined once after all three groups are set, then refreshed.
            delegate.pageCreationDelegate.combinePages()
            delegate.refreshPages()
        }

        if (state.superskillId != null) {
            // take(1) on a BehaviorSubject fires at once if an item is already set. Otherwise it
            // waits for the first later item. The disposable is kept in disposables.
            superskillItemObservable.take(1).subscribe(SuperskillItemConsumer(this), ThrowingOnMainThreadErrorHandler).apply {
                disposables.add(this)
            }
        }

        if (state.categories != null) {
            categoryMapObservable.take(1).subscribe(SelectedItemsConsumer(this, state), ThrowingOnMainThreadErrorHandler).apply {
                disposables.add(this)
            }
        }

        pageFlowPageDelegate.refreshPages()
    }

    /**
     * Collects the selections of the flow and passes them to [pageFlowListener] to generate content.
     */
    open fun notifyFlowUpdate() {
        // Ids with insights that are not guides of the superskill item come first, then the item's
        // guide ids in their own order. For example, insight keys {a, b} and guides [b, c] give
        // [a, b, c]. The order of the leading ids follows HashMap iteration and is not fixed.
        val selectedEncounters = superskillItem?.guides?.map { it.id }.orEmpty().let { selectedIds ->
            insightMap.filterKeys { it !in selectedIds }.map { it.key } + selectedIds
        }

        // If a mood is set but no topic is chosen, the first insight of the first encounter
        // becomes the guide id. This only happens when that encounter has an entry in insightMap.
        if (mood != null && guideId == null) {
            selectedEncounters.firstOrNull()?.let { encounterId ->
                if (encounterId in insightMap) {
                    postGuideId(insightMap[encounterId]?.firstOrNull())
                }
            }
        }

        val superskillBehaviorId = superskillItem?.valueId
        val superskillId = superskillItem?.id
        val selectedCategories = selectedCategories.mapValues { it.value.id }
        val type = behaviorType

        // Ensure that all categories have been selected
        if (selectedCategories.size != categoryGroups.size) {
            // Only the counts are compared, not the keys. With three entries in categoryGroups and
            // two groups selected this throws before any content is generated.
            throw RuntimeException("Missing category! Categories: $selectedCategories")
        }

        if (guideId == null) {
            // Posted before generateContent so the guideId!! read below has a value.
            postGuideId("-")
        }
        pageFlowListener?.generateContent(
            mood,
            guideId!!,
            superskillBehaviorId,
            superskillId,
            selectedEncounters,
            insightMap,
            selectedCategories,
            type
        )
    }

    /**
     * Handles a button click on a wizard page.
     */
    open fun onButtonClicked(type: WizardPage.Type, button: WizardEvent2) {
        when (type) {
            WizardPage.Type.SUPERSKILL_SELECTION -> when {
                button is DismissAction -> {
                    pageFlowPageDelegate.saveSuperskillSelection(guideId, superskillItem, insightMap)
                    pageFlowPageDelegate.requestNextPage()
                }
                button is ButtonAction.BackButtonAction -> {
                    val topic = guideId
                    val behaviorId = superskillItem?.valueId
                    val superId = superskillItem?.id
                    pageFlowListener?.submitTopic(topic, behaviorId, superId)
                }
                button is ButtonAction.NextButtonAction -> {
                    // Insights are cleared first, so both the saved selection and the generated
                    // content carry none.
                    clearInsights()
                    pageFlowPageDelegate.saveSuperskillSelection(guideId, null, insightMap)
                    notifyFlowUpdate()
                }
            }
            else -> when {
                // The listener opens the page only while page creation is open and the clicked
                // page is a final (appreciation) page. Otherwise the flow simply advances.
                (!pageFlowPageDelegate.pageCreationDelegate.isDisposed).let { isOpen ->
                    isOpen && pageFlowPageDelegate.finalPages.firstOrNull()?.wizardPage?.type == type
                } -> pageFlowListener?.openPage(type, button)
                else -> pageFlowPageDelegate.requestNextPage()
            }
        }
    }

    /**
     * Run this method when attaching the delegate.
     */
    fun <T:WizardFlowViewModel> attachDelegate(
        pageFlowPageDelegate: WizardPageFlowPageDelegate<T>
    ) {
        // Must run before any member touching pageFlowPageDelegate, or the lateinit read throws
        // UninitializedPropertyAccessException.
        this.pageFlowPageDelegate = pageFlowPageDelegate
        pageFlowPageDelegate.pageCreationDelegate.reset()
        pageFlowPageDelegate.refreshPages()

        disposables.add(
            pageFlowPageDelegate.pageFlowActions
                .subscribe(PageFlowActionConsumer(this), ThrowingOnMainThreadErrorHandler)
        )
    }

    fun setSuperskillItemValue(superskillItem: WizardSuperskillItem?) {
        // The flag is set even for null, because a BehaviorSubject cannot emit null and keeps its
        // previous item.
        hasSuperskillItem = superskillItem != null

        if (superskillItem != null) {
            superskillItemSubject.onNext(superskillItem)
        }
    }

    fun postGuideId(id: String?) {
        val idResult: Result<String> = when {
            id != null -> Result.Item(id)
            else -> Result.Empty
        }

        // RxJava 2 rejects null in onNext, so a cleared topic is posted as Result.Empty.
        guideIdSubject.onNext(idResult)
    }

    // region values and models

    open class State(
        val topic: String?,
        private val valueId: String?,
        val superskillId: String?,
        val insightMap: Map<String, List<String>>?,
        val pageFlowDelegateState: WizardPageFlowPageDelegate.State,
        val categories: Map<String, String>?
    ) : Serializable

    // endregion
}
