package com.privebex.app.presentation.wizard.flows

import app.resources.SuperskillResourceProvider
import app.guide.ui.GuideItem
import app.presentation.insights.MoodGroup
import app.wizard.pages2.SuperskillListener
import app.presentation.wizard.superskill.CategoryListMapper
import app.presentation.wizard.superskill.CategoryMapConsumer
import app.presentation.wizard.superskill.FlowErrorConsumer
import app.presentation.wizard.superskill.SuperskillItemsSource
import app.data.Guide
import app.behavior.SuperskillCategoryProvider
import app.behavior.SuperskillCombiner
import app.behavior.SuperskillUseCase
import app.base.core.wordCount
import com.privebex.app.domain.Behavior
import com.privebex.app.domain.Mood
import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import com.privebex.app.presentation.model.WizardSuperskillItem
import com.privebex.app.usecase.GetGlobalGuidesUseCase
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject

class CategoryWizardFlowViewModel(
    categoryGroups: List<String>,
    val getFilteredPellevoUseCase: SuperskillUseCase,
    val getSuperskillCategoriesUseCase: SuperskillCategoryProvider,
    val getGlobalGuidesUseCase: GetGlobalGuidesUseCase,
    val resourceProvider: SuperskillResourceProvider,
    val superskillTitleMapping: (SuperskillUseCase.Superskill) -> String
) : WizardFlowViewModel(categoryGroups), SuperskillListener, SuperskillItemsSource {
    var selectedCategoryId: String? = null
    var groupedCategories: Map<String, List<MoodGroup>> = emptyMap()

    /**
     * BehaviorSubject replays the latest list to each new subscriber; hide() below stops consumers
     * from pushing values.
     */
    val superskillListSubject = BehaviorSubject.create<List<WizardSuperskillItem>>()
    override val superskillItems: Observable<List<WizardSuperskillItem>> = superskillListSubject.hide()

    override fun onMoodSelected(mood: Mood) {
        // Identity check: passing the same Mood instance again keeps the current "feelings"
        // selection and list; any other instance clears the selection and filters again.
        if (this.mood !== mood) {
            selectedCategories.remove("feelings")

            categoriesSubject.value?.let { map ->
                groupedCategories["feelings"]?.let { categories ->
                    val items = map.toMutableMap().apply {
                        // Groups with null moods are dropped along with those not listing this
                        // mood; the rest are sorted by title.
                        this["feelings"] = categories.filter { it.moods?.contains(mood) ?: false }
                            .sortedWith(OrderComparator())
                    }
                    categoryItemsMap = items
                    categoriesSubject.onNext(items)
                }
            }
        }
        // Assigned only after filtering, so the check above compares against the previous mood.
        this.mood = mood
    }

    override fun clearInsights() {
        // Keeps only insights whose key matches the id of a guide returned for a null category;
        // every other entry is dropped.
        val allTopicIds = getGlobalGuidesUseCase.getGlobalGuides(null).d().map(Guide::id)
        insightMap = insightMap.filterKeys(allTopicIds::contains).toMutableMap()
    }

    /**
     * The full check-in needs a selected superskill with both superskillId and guideIds set; if
     * any is missing, the short type is used.
     */
    override fun getBehaviorType() = if (selectedSuperskill == null || selectedSuperskill?.superskillId == null || selectedSuperskill?.guideIds == null)
        Behavior.Type.DAILY_CHECKIN_SHORT
    else
        Behavior.Type.DAILY_CHECKIN_FULL

    /**
     * Word counts summed over every insight string under every key.
     */
    override fun getTotalInsightLength(): Int = insightMap
        .values
        .flatten()
        .sumOf(String::wordCount)

    override fun restoreState(state: State) {
        super.restoreState(state)

        // Categories load asynchronously, and CategoryMapConsumer receives them on the main
        // thread.
        disposables.add(
            getSuperskillCategoriesUseCase
                .loadCategories()
                .map(CategoryListMapper.instance)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    CategoryMapConsumer(this),
                    FlowErrorConsumer(throwingOnMainThreadErrorHandler)
                )
        )
        getGlobalGuidesUseCase.globalGuidesRepository.init()
    }

    override fun onCategoriesSelected(categories: Map<String, MoodGroup>) {
        var currentGuides: List<GuideItem> = emptyList()
        // Guides are fetched only when a "feelings" group is present.
        categories["feelings"]?.let { feelings ->
            disposables.add(
                getGlobalGuidesUseCase
                    .getGlobalGuides(feelings.id)
                    .map(GuideMapper)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { guides ->
                            selectedCategoryId?.let {
                                // Insights are cleared only when moving from one chosen category
                                // to a different one; the first selection keeps them.
                                if (it != feelings.id) {
                                    insightMap.clear()
                                }
                            }
                            selectedCategoryId = feelings.id
                            currentGuides = guides
                            val delegate = pageDelegate
                            val pageId = currentPageId
                            delegate.insightAdapter.setItems(currentGuides, insightMap ?: emptyMap())
                            delegate.showPage(pageId)
                            delegate.refresh()
                        },
                        FlowErrorConsumer(throwingOnMainThreadErrorHandler)
                    )
            )
        }

        // Requires a "feelings" entry: getValue throws NoSuchElementException without one,
        // although the guide lookup above tolerates its absence.
        val selectedCategoryIds = mapOf("feelings" to categories.getValue("feelings").id)
        // Nothing is emitted until all four sources have emitted once; after that, any emission
        // rebuilds the whole list.
        disposables.add(
            Observable.combineLatest(
                getFilteredPellevoUseCase.valuesRepository.getAllValues().observeOn(i.b.b0.a.b),
                getFilteredPellevoUseCase.pellevoRepository.observePellevo(),
                getFilteredPellevoUseCase.userDataRepository.observeUserData().observeOn(i.b.b0.a.b),
                getFilteredPellevoUseCase.categoryRepository.getCategoryMappings(),
                SuperskillCombiner(getFilteredPellevoUseCase, selectedCategoryIds)
            )
                .map { list ->
                    list.map {
                        // Image resources are looked up by superskill id; guide items keep their
                        // superskillId here, while GuideMapper sets it to null.
                        WizardSuperskillItem(
                            id = it.id,
                            valueId = it.valueId,
                            valueTitle = it.valueTitle,
                            title = superskillTitleMapping(it),
                            imagePathThumb = resourceProvider.getThumbResource(it.id),
                            imageResourceDrawable = resourceProvider.getIllustrationResource(it.id),
                            imageResourceDrawable2 = resourceProvider.getDailyImageResource(it.id),
                            description = it.definition,
                            question = it.question,
                            hint = it.hint,
                            guides = it.guides.map { gui -> GuideItem(gui.id, gui.superskillId, gui.question, gui.hint) },
                            inspirationTexts = it.inspirationTexts,
                            isFavorite = it.isFavorite,
                            isAppreciation = it.isAppreciation,
                            isAvailable = it.isAvailable
                        )
                    }
                }
                .subscribe(
                    { superskillList ->
                        this@CategoryWizardFlowViewModel.superskillListSubject.onNext(superskillList)
                    },
                    FlowErrorConsumer(throwingOnMainThreadErrorHandler)
                )
        )
    }
}
