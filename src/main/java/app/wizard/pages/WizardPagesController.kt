/*
 * Builds and keeps the ordered list of wizard pages, made from separate page groups that are each
 * filled by a builder. reset rebuilds the mood and category pages, wiring each new page view
 * model's events to the builder's wizardFlowViewModel, and puts one placeholder where the feeling
 * pages go. updateFeelingPages replaces that placeholder later, while buildPages and
 * buildAppreciationPages fill the groups that follow. Every change ends in combinePages, because
 * allPages is a fresh list built from the groups and does not follow later changes to them. All
 * lateinit builders must be assigned before any method here runs.
 */
package app.wizard.pages

import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import app.guide.ui.GuideItem
import com.privebex.app.presentation.model.WizardSuperskillItem
import app.wizard.superskill.CategorySelectionPage
import app.wizard.superskill.WizardMoodPageViewModel
import com.privebex.app.presentation.wizard.WizardPage
import app.wizard.superskill.WizardPageWithViewModel
import app.wizard.pages2.AppreciationPageBuilder
import app.wizard.pages2.FeelingSelectionPagesBuilder
import app.wizard.pages2.GuidePageBuilder
import app.wizard.pages2.InspirationPageBuilder
import app.wizard.pages2.MoodSelectionPageBuilder
import app.wizard.pages2.SuperskillSelectionPageBuilder
import app.wizard.pages2.SuperskillWizardPagesContract
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class WizardPagesController : SuperskillWizardPagesContract {
    /**
     * Like every lateinit field here, reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var moodPagesBuilder: MoodSelectionPageBuilder
    lateinit var categoryPagesBuilder: FeelingSelectionPagesBuilder
    lateinit var feelingPagesBuilder: GuidePageBuilder
    lateinit var superskillSelectionPagesBuilder: SuperskillSelectionPageBuilder
    lateinit var inspirationPagesBuilder: InspirationPageBuilder
    lateinit var guidePagesBuilder: GuidePageBuilder
    lateinit var superskillAppreciationPagesBuilder: AppreciationPageBuilder
    lateinit var quickEntryAppreciationPagesBuilder: AppreciationPageBuilder
    lateinit var quickEntryAppreciationPageData: WizardSuperskillItem

    /**
     * Mood, category, feeling and superskill selection pages in that order, and only valid after
     * updateInitialPages runs.
     */
    var initialPages: List<WizardPageWithViewModel> = emptyList()
    private var moodPages: List<WizardPageWithViewModel> = emptyList()
    private var categoryPages: List<WizardPageWithViewModel> = emptyList()
    private var superskillSelectionPages: List<WizardPageWithViewModel> = emptyList()
    override var feelingPages: List<WizardPageWithViewModel> = emptyList()
    override var inspirationPages: List<WizardPageWithViewModel> = emptyList()
    override var guidePages: List<WizardPageWithViewModel> = emptyList()
    override var appreciationPages: List<WizardPageWithViewModel> = emptyList()

    /**
     * Initial, inspiration, guide and appreciation pages in that order, and read-only between
     * combinePages calls.
     */
    override var allPages: List<WizardPageWithViewModel> = emptyList()

    override fun updateFeelingPages(
        feeling: List<GuideItem>?,
        insights: Map<String, List<String>>
    ) {
        // The superskill selection pages are built again and the initial pages refreshed, so the
        // placeholder set by reset drops out of allPages.
        feelingPages = feelingPagesBuilder.createPagesFromItems(
            feeling,
            insights,
        )
        superskillSelectionPages = superskillSelectionPagesBuilder.createPages()
        updateInitialPages()
        combinePages()
    }

    /**
     * Stays false until buildAppreciationPages returns a non-empty list.
     */
    override fun hasAppreciationPages(): Boolean {
        return appreciationPages.isNotEmpty()
    }

    override fun buildAppreciationPages(
        topic: String,
        entry: WizardSuperskillItem?,
        wordCount: Int
    ) {
        // A non-null entry goes to the superskill builder, and a null entry uses the quick-entry
        // builder with quickEntryAppreciationPageData.
        val pages = entry?.let {
            superskillAppreciationPagesBuilder.buildPages(
                topic,
                it,
                wordCount
            )
        } ?: quickEntryAppreciationPagesBuilder.buildPages(
            topic,
            quickEntryAppreciationPageData,
            wordCount
        )
        appreciationPages = pages
        combinePages()
    }

    override fun buildPages(
        newTitle: String?,
        newSuperskill: WizardSuperskillItem?,
        insights: Map<String, List<String>>
    ) {
        // Only these two groups change here, and the initial pages stay as they were.
        inspirationPages = inspirationPagesBuilder.createPages(newSuperskill)
        guidePages = guidePagesBuilder.createPages(newSuperskill, insights)

        combinePages()
    }

    override fun isDisposed(): Boolean {
        // True only when all eight builders report disposed, because one live builder leaves the
        // filtered list non-empty.
        return listOf<Disposable>(
            categoryPagesBuilder,
            feelingPagesBuilder,
            moodPagesBuilder,
            superskillSelectionPagesBuilder,
            inspirationPagesBuilder,
            guidePagesBuilder,
            superskillAppreciationPagesBuilder,
            quickEntryAppreciationPagesBuilder
        ).filter { !it.isDisposed }.isEmpty()
    }

    override fun dispose() {
        // Disposes the builders only, and the page lists stay in place until the next reset.
        listOf<Disposable>(
            categoryPagesBuilder,
            feelingPagesBuilder,
            moodPagesBuilder,
            superskillSelectionPagesBuilder,
            inspirationPagesBuilder,
            guidePagesBuilder,
            superskillAppreciationPagesBuilder,
            quickEntryAppreciationPagesBuilder
        ).forEach { it.dispose() }
    }

    override fun reset() {
        val moodBuilder = moodPagesBuilder
        // Clearing first keeps a repeated reset from stacking subscriptions for page view models
        // that are no longer shown.
        moodBuilder.disposables.clear()
        val moodViewModels = listOf(
            WizardPage.Type.MOOD_SELECTION to WizardMoodPageViewModel(
                moodBuilder.moodsUseCase,
                moodBuilder.stringProvider
            )
        )
        for ((pageType, pageViewModel) in moodViewModels) {
            val wizardFlowViewModel = moodBuilder.wizardFlowViewModel
            val pageDisposables = CompositeDisposable()
            // hide() hands out the subject as a plain Observable, so subscribers cannot push
            // values into it.
            pageDisposables.add(
                pageViewModel.moodSubject.hide().subscribe(
                    { wizardFlowViewModel.onMoodPage(it) },
                    throwingOnMainThreadErrorHandler
                )
            )
            pageDisposables.add(
                pageViewModel.actionSubject.hide().subscribe(
                    { wizardFlowViewModel.onButtonClicked(pageType, it) },
                    throwingOnMainThreadErrorHandler
                )
            )
            pageDisposables.add(
                pageViewModel.registerForPageFlowEvents(
                    pageType,
                    wizardFlowViewModel.pageFlowActions
                )
            )
            // Grouping one page's three subscriptions lets them go away together when the
            // builder's disposables are cleared.
            moodBuilder.disposables.add(pageDisposables)
        }
        // With the single mood page, index 0 gives canGoBack false, so the wizard cannot go back
        // from its first page.
        moodPages = moodViewModels.mapIndexed { index, (pageType, pageViewModel) ->
            WizardPageWithViewModel(WizardPage(pageType, null, index > 0), pageViewModel)
        }

        val categoryBuilder = categoryPagesBuilder
        categoryBuilder.disposables.clear()
        // A disabled builder gives no category pages.
        val categoryOptions = if (categoryBuilder.enabled) categoryBuilder.feelingOptions else emptyList()
        val categoryViewModels = categoryOptions.map { (categoryGroup, titleRes) ->
            WizardPage.Type.CATEGORY_SELECTION to CategorySelectionPage(
                categoryGroup,
                categoryBuilder.selectionTrackerFactory.createTracker(true),
                categoryBuilder.stringProvider.getString2(titleRes),
                null,
                null
            )
        }
        for ((_, pageViewModel) in categoryViewModels) {
            val wizardFlowViewModel = categoryBuilder.wizardFlowViewModel
            val pageDisposables = CompositeDisposable()
            pageDisposables.add(
                pageViewModel.events.hide().subscribe(
                    { categoryBuilder.onPageEvent(pageViewModel, wizardFlowViewModel, it) },
                    throwingOnMainThreadErrorHandler
                )
            )
            // The filter must come first, because getValue throws NoSuchElementException when the
            // key is missing, and each page sees updates only for its own category group.
            val valueListItemsObservable = wizardFlowViewModel.categoryMapObservable
                .filter { it.containsKey(pageViewModel.categoryGroup) }
                .map { it.getValue(pageViewModel.categoryGroup) }
            pageDisposables.add(
                pageViewModel.registerForCategoryListItemsUpdate(valueListItemsObservable)
            )
            pageDisposables.add(
                pageViewModel.registerForPageFlowEvents(wizardFlowViewModel.pageFlowActions)
            )
            categoryBuilder.disposables.add(pageDisposables)
        }
        // Every entry has type CATEGORY_SELECTION, so the when branch always passes the page's
        // category group.
        categoryPages = categoryViewModels.mapIndexed { index, (pageType, pageViewModel) ->
            val categoryGroup = when (pageType) {
                WizardPage.Type.CATEGORY_SELECTION -> pageViewModel.categoryGroup
                else -> null
            }
            // For example, three options with canGoBackFromFirstPage false give false, true and
            // true.
            val canGoBack = categoryBuilder.canGoBackFromFirstPage || index > 0
            WizardPageWithViewModel(WizardPage(pageType, categoryGroup, canGoBack), pageViewModel)
        }

        // Placeholder until the feeling pages are built
        feelingPages = List(1) {
            // A single blank page with navigation hidden keeps the group in place until
            // updateFeelingPages replaces it.
            WizardPageWithViewModel(
                WizardPage(
                    WizardPage.Type.BLANK,
                    canGoBack = true,
                    isPlaceholder = true,
                    hideNavigation = true
                ),
                BLANK_PAGE_CALLBACK
            )
        }
        superskillSelectionPages =
            superskillSelectionPagesBuilder.createPages()

        // The order matters: combinePages reads initialPages, so calling it first would keep the
        // old mood and category pages.
        updateInitialPages()
        combinePages()
    }

    fun updateInitialPages() {
        // List plus makes a new list, so later changes to the groups do not show here until this
        // runs again.
        initialPages = (moodPages + categoryPages + feelingPages + superskillSelectionPages)
    }

    override fun combinePages() {
        allPages =
            mutableListOf<WizardPageWithViewModel>().apply {
                addAll(initialPages)
                addAll(inspirationPages)
                addAll(guidePages)
                addAll(appreciationPages)
            }
    }

    companion object {
        /**
         * One shared view model with no overrides that all placeholder blank pages use.
         */
        val BLANK_PAGE_CALLBACK = object : WizardPage.ViewModel {
        }
    }
}
