/*
 * Loads one behavior by id into data-bound fields and a flat list of editable items, and writes
 * the edited text back through a use case. loadBehavior fills the fields and builds the list as a
 * main text item, then a header, insight items and footer for each guide. saveMelroMex reads that
 * list and mainItemViewModel back, groups the non-blank insights by guide and saves them. Each
 * item's subscriptions are kept per item and disposed when the list is rebuilt or the view model
 * is cleared. Context-menu pin and delete events reach this class through consumers subscribed at
 * construction.
 */
package com.privebex.app.presentation.melromex

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import com.privebex.app.presentation.behaviorcommon.FennoRelViewModel
import com.privebex.app.usecase.ResponseBehavior

import app.resources.StringProvider
import app.resources.SuperskillResourceProvider
import fennorel.FennoRelViewModelHolder
import app.pageflow.BackNavigable
import app.pageflow.NavigationRequest
import app.pageflow.OnItemClickListener
import app.melromex.LoadDataConsumer
import app.melromex.RemoveItemConsumer
import app.melromex.PrefilledTextConsumer
import app.melromex.StateResetConsumer
import app.melromex.MelroMexItem
import app.melromex.DetailHeaderItem
import app.melromex.EditableItemViewModel
import app.melromex.InsightFooterViewModel
import app.melromex.InsightItemViewModel
import app.behavior.MelroMexUseCase
import app.behavior.BehaviorUseCase
import app.behavior.MoodTitleFormatter
import app.behavior.SuperskillCategoryProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import java.io.Serializable

class MelroMexViewModel(
    private val getBehaviorUseCase: MelroMexUseCase,
    private val updateMelroMexUseCase: BehaviorUseCase,
    private val getSuperskillCategoriesUseCase: SuperskillCategoryProvider,
    private val moodsUseCase: MoodTitleFormatter,
    private val resourceProvider: SuperskillResourceProvider,
    private val stringProvider: StringProvider,
    fennoRelViewModel: FennoRelViewModel,
    private val behaviorId: String
) : FennoRelViewModelHolder(fennoRelViewModel), BackNavigable {

    data class State(
        val contextMenuState: FennoRelViewModel.State
    ) : Serializable

    val iconResource = ObservableInt()
    val name = ObservableField<String>()
    val description = ObservableField<String>()
    val subtitle = ObservableField<String>()
    val insightsByCategory = ObservableField<Map<String, List<String>>>()
    val footerText = ObservableField<String>()
    val showIcon = ObservableBoolean()
    /**
     * Holds the main text item first, then the guide sections in guide order; it stays null until
     * the first load succeeds.
     */
    val items: ObservableField<MutableList<MelroMexItem>> = ObservableField()

    /**
     * The last behavior received by loadBehavior; saveMelroMex reads its mood and first guide.
     */
    var behavior: ResponseBehavior? = null
    private var mainItemViewModel: EditableItemViewModel? = null

    // Subscriptions held per editable item
    val editableItemSubscriptions: MutableMap<MelroMexItem, CompositeDisposable> = hashMapOf()

    private val disposables = CompositeDisposable()

    /**
     * Gets the values emitted by each subscribed item's keyboardClosed stream; the view observes
     * them through clearFocus.
     */
    private val clearFocusSubject: PublishSubject<Boolean> = PublishSubject.create<Boolean>()
    val clearFocus = clearFocusSubject.hide()

    var ready = true

    /**
     * Saves first and only then navigates, passing the behavior id paired with the clicked value.
     */
    private val addInsightClickHandler = object : OnItemClickListener<String> {
        override fun onItemClick(item: String) {
            saveMelroMex {
                navigate(
                    NavigationRequest(
                        14,
                        behaviorId to item
                    )
                )
            }
        }
    }

    fun init(state: State?) {
        // The saved context-menu state is restored only after a load succeeds, because the
        // callback does not run if loading fails.
        loadBehavior { restoreState(state?.contextMenuState) }
    }

    fun loadData() {
        loadBehavior {}
    }

    fun onPause() {
        saveMelroMex {}
    }

    /**
     * If the list was never loaded, this returns without calling onDone, so callers that navigate
     * in onDone do nothing in that case.
     */
    fun saveMelroMex(onDone: () -> Unit) {
        val currentList = this.items.get() ?: return

        var freeformSuggestion = mainItemViewModel?.content?.get()
        // A null or whitespace-only topic is saved as the not-set label.
        if (freeformSuggestion === null || freeformSuggestion.trim().isEmpty()) {
            freeformSuggestion = stringProvider.getTopicNotSetLabel()
        }

        // Keeps only non-blank insight items and groups their text by guide, e.g. guide "a" with
        // "x" and "" plus guide "b" with "y" gives {a=[x], b=[y]}; a guide whose insights are all
        // blank is left out.
        val allItems: Map<String, List<String>> = currentList
            .asSequence()
            .filterIsInstance<InsightItemViewModel>()
            .filter { !it.content.get().isNullOrBlank() }
            .groupBy {  it.guideId }.mapValues {
                    it.value.mapNotNull { insightViewModel ->
                        insightViewModel.content.get()
                    }
                }

        // With a mood set, the first non-blank insight of the first guide becomes the freeform text
        // (or the remove hint if there is none)
        if (behavior?.mood != null) {
            // With a mood, the saved text comes from the first guide: its first insight if the map
            // has an entry for it, otherwise the not-set label.
            val guideId = behavior?.guides?.firstOrNull()
            guideId?.let { guideList ->
                val behaviourPattern: String? = allItems[guideList.id]?.first { it.isNotBlank() }
                freeformSuggestion = (behaviourPattern ?: stringProvider.getTopicNotSetLabel())
            }
        }

        // The save is fire-and-forget: errors are dropped by onErrorComplete, the subscription is
        // not kept, and onDone runs without waiting for the save to finish.
        updateMelroMexUseCase.saveBehavior(
            behaviorId,
            freeformSuggestion,
            null,
            allItems
        )
            .onErrorComplete().subscribe()

        onDone()
    }

    /**
     * The caller owns the returned subscription; loadBehavior stores it in the item's
     * CompositeDisposable.
     */
    fun subscribeToFocusLoss(insightItemViewModel: EditableItemViewModel): Disposable {
        return insightItemViewModel.keyboardClosed.subscribe(
            {
                clearFocusSubject.onNext(it)
            },
            throwingOnMainThreadErrorHandler
        )
    }

    /**
     * This block runs after the property initializers above it, so disposables already exists
     * here.
     */
    init {
        disposables.add(fennoRelViewModel.behaviorPinnedStatusEvents.subscribe(
            LoadDataConsumer(this),
            throwingOnMainThreadErrorHandler)
        )
        disposables.add(
            fennoRelViewModel.behaviorDeletedEvents.subscribe(
                StateResetConsumer(this), throwingOnMainThreadErrorHandler))
    }

    override fun isBackEnabled(): Boolean {
        "onSystemBackPressed() context state ${getState()}"
        // Back presses are always handled here by navigating to destination 1, and true is
        // returned.
        navigateTo(1)
        return true
    }

    override fun onCleared() {
        super.onCleared()
        // Item subscriptions are released before the shared disposables are disposed.
        clearItemSubscriptions()
        disposables.dispose()
    }

    private fun clearItemSubscriptions() {
        // clear() disposes each item's subscriptions and leaves the container reusable; emptying
        // the map then drops the stale items.
        editableItemSubscriptions.values.forEach { it.clear() }
        editableItemSubscriptions.clear()
    }

    fun loadBehavior(onDone: () -> Unit) {
        // Every call adds a new subscription to disposables, and results are applied on the main
        // thread because they write observable fields.
        disposables.add(
            getBehaviorUseCase.getMelroMex(behaviorId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ behavior ->
                    this.behavior = behavior
                    name.set(behavior.title)
                    description.set(behavior.tagline)
                    subtitle.set(behavior.definition)
                    insightsByCategory.set(behavior.insights)

                    val illustrationResId = resourceProvider
                        .getIllustrationResource(behavior.illustrationId)
                    iconResource.set(illustrationResId)
                    // The icon is shown only if an illustration id exists and its resource is not
                    // the default position.
                    val visible = (behavior.illustrationId != null)
                        && !resourceProvider.isDefaultPosition(illustrationResId)
                    showIcon.set(visible)

                    // Subscriptions of the previous list are released before new items are built,
                    // so items from an earlier load stop forwarding events.
                    clearItemSubscriptions()

                    val itemList = mutableListOf<MelroMexItem>()

                    val mainEditableViewModel: EditableItemViewModel
                    // Without a mood, the topic is editable and gets focus-loss and prefilled-text
                    // handling; with a mood, the item shows a built title and gets no
                    // subscriptions.
                    if (behavior.mood == null) {
                        mainEditableViewModel = EditableItemViewModel(behavior.topic)
                        val handlerSubscription = CompositeDisposable()
                        handlerSubscription.add(subscribeToFocusLoss(mainEditableViewModel))
                        handlerSubscription.add(mainEditableViewModel.focusChanged.subscribe(
                            PrefilledTextConsumer(mainEditableViewModel, behavior.topic),
                            throwingOnMainThreadErrorHandler
                        ))
                        editableItemSubscriptions[mainEditableViewModel] = handlerSubscription
                    } else {
                        val cat = getSuperskillCategoriesUseCase.loadCategories()
                        // blockingFirst blocks the main thread until the categories stream emits
                        // its first value.
                        val categories = cat.blockingFirst()
                        val feelingsCategories = categories["feelings"]
                        var moodTitle: String? = stringProvider.getTopicNotSetLabel()
                        behavior.mood?.let {
                            moodTitle = moodsUseCase.localizedMoodTitle(it)
                            // If the behavior's feelings id matches a category, its title is
                            // appended, e.g. mood "Calm" and category "Joy" give "Calm, Joy"; with
                            // no match, only the mood title is kept.
                            behavior.categories["feelings"]?.let { feelingsId ->
                                val categoryTitle: String? = feelingsCategories
                                    ?.filter { it.id == feelingsId }
                                    ?.firstOrNull()?.title
                                categoryTitle?.let {
                                    moodTitle = "$moodTitle, $categoryTitle"
                                }
                            }
                        }
                        mainEditableViewModel = EditableItemViewModel(moodTitle, false)
                    }
                    itemList.add(mainEditableViewModel)

                    // Transforms a list of Guides into a list of items: a header for each Guide, followed by its insight items and a footer
                    val guideItem = behavior.guides
                    val insights: Map<String, List<String>> = behavior.insights
                    // Guide g1 with insights [a, b] and guide g2 with none give [header g1, a, b,
                    // footer g1, header g2, footer g2].
                    val flattenedGuides = guideItem.flatMap { guide ->
                        val guideInsights = insights.get(guide.id) ?: listOf()
                        // A guide without a title is headed with the version label.
                        val header = DetailHeaderItem(guide.id, guide.title ?: stringProvider.getVersionLabel())
                        val headedGuide: ArrayList<MelroMexItem> = arrayListOf(header)

                        // Add all insights for this guide
                        guideInsights.forEach { insightText ->
                            var insight = InsightItemViewModel(insightText, guide.id).apply {
                                // Each insight item gets its own subscriptions: focus changes go
                                // to RemoveItemConsumer and keyboard closing goes to clearFocus.
                                val handlerSubscription = CompositeDisposable()
                                handlerSubscription.add(
                                    focusChanged.subscribe(
                                    RemoveItemConsumer(this@MelroMexViewModel),
                                    throwingOnMainThreadErrorHandler
                                ))
                                handlerSubscription.add(subscribeToFocusLoss(this))
                                editableItemSubscriptions[this] = handlerSubscription
                            }
                            headedGuide.add(insight)
                        }
                        // Add footer
                        val footerItem: InsightFooterViewModel =
                            InsightFooterViewModel(guide.id, addInsightClickHandler)
                        headedGuide.add(footerItem)

                        headedGuide // Variable is automatically the result of lambda.
                    }

                    itemList.addAll(flattenedGuides)
                    // Setting the list replaces the previous one, and the view rebinds to the new
                    // items.
                    items.set(itemList)
                    // saveMelroMex reads the main text from here, so this is set together
                    // with the new item list.
                    mainItemViewModel = mainEditableViewModel
                    // The footer shows the behavior's creation date formatted by the string
                    // provider.
                    footerText.set(stringProvider.formatDate(behavior.creationDate))
                    // Passes the loaded behavior to the context-menu view model so its state
                    // matches this screen.
                    fennoRelViewModel.applyBehavior(behavior)
                    // onDone runs only after every field and the list are set; on a load error it
                    // is never called.
                    onDone()
                }, {
                    // Loading errors are ignored
                })
        )
    }

}
