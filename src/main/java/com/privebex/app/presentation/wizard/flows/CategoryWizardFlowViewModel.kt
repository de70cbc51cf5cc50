/*
 * Drives a category-based check-in wizard. restoreState loads the superskill categories, hands
 * them to CategoryMapConsumer along with this model, and starts the global guides repository.
 * onCategoriesChanged takes the chosen "feelings" category and does two things with it: it loads
 * that category's guides to rebuild the feeling pages, and it combines values, favorites,
 * subscription status and category mappings into superskill items that are published on
 * superskillListSubject. A mood change filters the "feelings" entry of the category map again, and
 * each subscription is collected in disposables.
 */
package com.privebex.app.presentation.wizard.flows

import app.resources.SuperskillResourceProvider
import app.guide.ui.GuideItem
import app.presentation.insights.MoodGroup
import app.wizard.pages2.SuperskillListener
import app.presentation.wizard.superskill.CategoryListMapper
import app.presentation.wizard.superskill.CategoryMapConsumer
import app.presentation.wizard.superskill.FlowErrorConsumer
import app.presentation.wizard.superskill.SuperskillItemsSource
import app.behavior.ResponseGuide
import app.behavior.SuperskillCategoryProvider
import app.behavior.SuperskillCombiner
import app.behavior.SuperskillUseCase
import app.databinding.wordCount
import com.privebex.app.domain.Behavior
import com.privebex.app.domain.Mood
import com.privebex.app.ext.ThrowingOnMainThreadErrorHandler
import com.privebex.app.presentation.model.WizardSuperskillItem
import com.privebex.app.usecase.GetGlobalGuidesUseCase
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class CategoryWizardFlowViewModel(
    categoryGroups: List<String>,
    val getFilteredPellevoUseCase: SuperskillUseCase,
    val getSuperskillCategoriesUseCase: SuperskillCategoryProvider,
    val getGlobalGuidesUseCase: GetGlobalGuidesUseCase,
    val resourceProvider: SuperskillResourceProvider,
    val superskillTitleMapping: (SuperskillUseCase.ResponseSuperskill) -> String
) : WizardFlowViewModel(categoryGroups), SuperskillListener, SuperskillItemsSource {
    /**
     * Id of the feelings category whose guides were last delivered. While it is null, the first
     * delivery keeps any existing insights.
     */
    var selectedCategoryId: String? = null
    /**
     * Unfiltered groups keyed by category key; onMoodPage filters the "feelings" list from here,
     * so the list shown can be narrowed without losing the other groups.
     */
    var groupedCategories: Map<String, List<MoodGroup>> = emptyMap()

    /**
     * A BehaviorSubject replays the latest list to late subscribers, and hide() keeps callers from
     * pushing values into it.
     */
    val superskillListSubject = BehaviorSubject.create<List<WizardSuperskillItem>>()
    override fun getSuperskillItems(): Observable<List<WizardSuperskillItem>> = superskillListSubject.hide()

    override fun onMoodPage(mood: Mood) {
        // This is a reference comparison, so only a different Mood instance resets the feelings
        // selection; the mood is stored either way.
        if (this.mood !== mood) {
            selectedCategories.remove("feelings")

            categoryMapSubject.value?.let { map ->
                groupedCategories["feelings"]?.let { categories ->
                    val items = map.toMutableMap().apply {
                        // A group whose moods is null is excluded. For example, with groups
                        // A(moods=[CALM]), B(null) and C([SAD]) and the mood CALM, only A remains;
                        // the result is then sorted by title.
                        this["feelings"] = categories.filter { it.moods?.contains(mood) ?: false }
                            .sortedWith(OrderComparator())
                    }
                    // The stored map is updated before the emission, so subscribers that read
                    // categoryItemsMap see the same data.
                    categoryItemsMap = items
                    categoryMapSubject.onNext(items)
                }
            }
        }
        this.mood = mood
    }

    override fun clearInsights() {
        // blockingFirst blocks the calling thread until the first guides list arrives. retainAll
        // then drops every insight whose key is not a current guide id.
        val allTopicIds = getGlobalGuidesUseCase.getGlobalGuides(null).blockingFirst().map(ResponseGuide::id)
        insightMap.keys.retainAll(allTopicIds)
    }

    /**
     * The full check-in needs a selected superskill with both its id and guides set; if any is
     * missing, the short type is used.
     */
    override val behaviorType get() = if (superskillItem == null || superskillItem?.id == null || superskillItem?.guides == null)
        Behavior.Type.DAILY_CHECKIN_SHORT
    else
        Behavior.Type.DAILY_CHECKIN_FULL

    /**
     * Sums the words of every insight string across all guides.
     */
    override val totalInsightLength: Int get() = insightMap
        .values
        .flatten()
        .sumOf(String::wordCount)

    override fun restoreState(state: State?) {
        // The base state is restored first, so the loads below start from it.
        super.restoreState(state)

        disposables.add(
            getSuperskillCategoriesUseCase
                .loadCategories()
                .map(CategoryListMapper)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    CategoryMapConsumer(this),
                    FlowErrorConsumer(ThrowingOnMainThreadErrorHandler)
                )
        )
        // Initialised only after the category subscription is in place.
        getGlobalGuidesUseCase.globalGuidesRepository.init()
    }

    override fun onCategoriesChanged(categories: Map<String, MoodGroup>) {
        var currentGuides: List<GuideItem> = emptyList()
        categories["feelings"]?.let { feelings ->
            disposables.add(
                getGlobalGuidesUseCase
                    .getGlobalGuides(feelings.id)
                    .map(GuideMapper)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { guides ->
                            selectedCategoryId?.let {
                                // Switching to another feelings category clears insights written
                                // for the previous category's guides.
                                if (it != feelings.id) {
                                    insightMap.clear()
                                }
                            }
                            selectedCategoryId = feelings.id
                            currentGuides = guides
                            val delegate = pageFlowPageDelegate
                            // The pages are rebuilt with the new guides and insights before the
                            // refresh.
                            delegate.pageCreationDelegate.updateFeelingPages(currentGuides, insightMap)
                            delegate.refreshPages()
                        },
                        FlowErrorConsumer(ThrowingOnMainThreadErrorHandler)
                    )
            )
        }

        // getValue requires a "feelings" entry and throws NoSuchElementException without one,
        // whereas the guide lookup above skips a missing entry.
        val selectedCategoryIds = mapOf("feelings" to categories.getValue("feelings").id)
        // combineLatest emits only after all four sources have emitted, then again whenever any of
        // them changes, so favorites or subscription changes rebuild the whole list.
        disposables.add(
            Observable.combineLatest(
                getFilteredPellevoUseCase.valueRepository.getAllValues().observeOn(Schedulers.io()),
                getFilteredPellevoUseCase.userPreferences.observeFavorites(),
                getFilteredPellevoUseCase.subscriptionManager.observeStatus().observeOn(Schedulers.io()),
                getFilteredPellevoUseCase.superskillCategoryRepository.getCategoryMappings(),
                SuperskillCombiner(getFilteredPellevoUseCase, selectedCategoryIds)
            )
                .map { list ->
                    list.map {
                        // Resources are looked up by superskill id, and each guide keeps its
                        // superskillId, unlike the guides from GuideMapper.
                        WizardSuperskillItem(
                            id = it.id,
                            valueId = it.valueId,
                            valueTitle = it.valueTitle,
                            title = superskillTitleMapping(it),
                            thumbId = resourceProvider.getThumbResource(it.id),
                            illustrationId = resourceProvider.getIllustrationResource(it.id),
                            appreciationImageId = resourceProvider.getDailyImageResource(it.id),
                            definition = it.definition,
                            question = it.question,
                            hint = it.hint,
                            guides = it.guides.map { gui -> GuideItem(gui.id, gui.superskillId, gui.question, gui.hint) },
                            inspirationTexts = it.inspirationTexts,
                            favorite = it.favorite,
                            appreciation = it.appreciation,
                            available = it.available
                        )
                    }
                }
                .subscribe(
                    { superskillList ->
                        this@CategoryWizardFlowViewModel.superskillListSubject.onNext(superskillList)
                    },
                    FlowErrorConsumer(ThrowingOnMainThreadErrorHandler)
                )
        )
    }
}
