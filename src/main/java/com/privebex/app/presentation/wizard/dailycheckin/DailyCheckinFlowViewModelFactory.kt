/*
 * Assembles the daily check-in wizard. create builds one CategoryWizardFlowViewModel, then a set
 * of page builders that all share that model, configures each one, and places them in the slots of
 * a WizardPagesController. The controller is wrapped in a WizardPageFlowPageDelegate and attached
 * to the model, so the model must exist before any builder and the delegate is attached only after
 * every slot is filled. Both the feeling question and the quick entry appreciation text depend on
 * whether homeDailyUseCase reports today as seen and, if it does not, on the current time of day.
 */
package com.privebex.app.presentation.wizard.dailycheckin

import com.privebex.app.R
import com.privebex.app.domain.TimeOfDay
import com.privebex.app.presentation.base.PageFlowAction
import com.privebex.app.presentation.base.SelectionTracker
import com.privebex.app.presentation.model.WizardConfig
import com.privebex.app.presentation.model.WizardSuperskillItem
import com.privebex.app.presentation.wizard.WizardPage
import com.privebex.app.presentation.wizard.WizardPageFlowPageDelegate
import com.privebex.app.presentation.wizard.flows.CategoryWizardFlowViewModel
import com.privebex.app.presentation.wizard.flows.WizardFlowViewModel
import com.privebex.app.usecase.GetGlobalGuidesUseCase
import com.privebex.app.usecase.HomeDailyUseCase
import app.data.ReflectionRepository
import app.wizard.pages2.AppreciationPageBuilder
import app.wizard.pages2.FeelingSelectionPagesBuilder
import app.wizard.pages2.GuidePageBuilder
import app.wizard.pages2.InspirationPageBuilder
import app.wizard.pages2.MoodSelectionPageBuilder
import app.wizard.pages2.SuperskillSelectionPageBuilder
import app.wizard.pages.WizardPagesController
import app.resources.StringProvider
import app.resources.SuperskillResourceProvider
import app.behavior.MoodTitleFormatter
import app.behavior.SettingsAnalyticsHolder
import app.behavior.SuperskillCategoryProvider
import app.behavior.SuperskillUseCase
import org.threeten.bp.LocalDateTime

class DailyCheckinFlowViewModelFactory(
    private val resourceProvider: SuperskillResourceProvider,
    private val stringProvider: StringProvider,
    private val selectionTrackerFactory: SelectionTracker.Factory,
    private val filteredPellevoUseCase: SuperskillUseCase,
    private val superskillCategoriesUseCase: SuperskillCategoryProvider,
    private val globalGuidesUseCase: GetGlobalGuidesUseCase,
    private val setFavoriteUseCase: SettingsAnalyticsHolder,
    private val moodsUseCase: MoodTitleFormatter,
    private val homeDailyUseCase: HomeDailyUseCase,
    private val behaviorStatisticsRepository: ReflectionRepository
) : WizardFlowViewModel.Factory {
    /**
     * Each call yields a fresh model, fresh builders and a fresh controller; only the injected
     * providers are shared between calls.
     */
    override fun create(wizardConfig: WizardConfig): WizardFlowViewModel {
        // If today has not been seen, the question is picked by time of day: MORNING takes the
        // morning string, AFTERNOON takes the noon string, and EVENING and NIGHT share the evening
        // string. Once today is seen, the generic question is used whatever the hour.
        val questionRes = if (!homeDailyUseCase.hasSeenToday()) {
            when (TimeOfDay.fromDateTime(LocalDateTime.now())) {
                TimeOfDay.MORNING -> R.string.daily_checkin_feeling_question_morning
                TimeOfDay.AFTERNOON -> R.string.daily_checkin_feeling_question_noon
                TimeOfDay.EVENING, TimeOfDay.NIGHT -> R.string.daily_checkin_feeling_question_evening
            }
        } else R.string.daily_checkin_feeling_question

        // A single pair of key and string resource. The key feeds the model's title list, and the
        // whole pair is handed to the feeling selection builder.
        val feelingOptions = listOf(
            "feelings" to questionRes
        )

        // title holds only the keys, so here it is the one-element list containing "feelings".
        val title = feelingOptions.map { it.first }

        // The trailing lambda takes an item's thinkAheadTitle and falls back to title when that is
        // null.
        val model: WizardFlowViewModel = CategoryWizardFlowViewModel(
            title,
            filteredPellevoUseCase,
            superskillCategoriesUseCase,
            globalGuidesUseCase,
            resourceProvider
        ) { it.thinkAheadTitle ?: it.title }

        val moodPagesBuilder = MoodSelectionPageBuilder(model, moodsUseCase, stringProvider)

        val feelingSelectionPagesBuilder = FeelingSelectionPagesBuilder(
            model, stringProvider, selectionTrackerFactory
        )

        feelingSelectionPagesBuilder.feelingOptions = feelingOptions
        feelingSelectionPagesBuilder.enabled = true

        val feelingPagesBuilder = GuidePageBuilder(
            model, stringProvider,
            showProgress = true
        )
        with(feelingPagesBuilder) {
            doneIconRes = R.drawable.btn_wizard_done
            nextIconRes = R.drawable.btn_wizard_next
            finishLabelRes = R.string.description_button_finish
            continueLabelRes = R.string.description_button_continue
            // Only this guide builder turns lastPageEnabled off and sets the GLOBAL_GUIDE page
            // type. The second GuidePageBuilder below leaves both unset and passes false for
            // showProgress.
            lastPageEnabled = false
            pageType = WizardPage.Type.GLOBAL_GUIDE
        }

        val superskillSelectionPageBuilderV2 = SuperskillSelectionPageBuilder(
            model, stringProvider, selectionTrackerFactory
        ).apply {
            titleRes = R.string.daily_checkin_superskill_selection_question_v2
            firstPageFlag = true
            lastPageFlag = false
            hasBackButton = true
            // Every page flow action is rejected by this filter, because
            // SuperskillSelectionPageFilter returns false for any input.
            pageFlowFilter = SuperskillSelectionPageFilter
        }

        val inspirationPagesBuilder = InspirationPageBuilder(model).apply {
            hasBackButton = true
        }

        val guidePagesBuilder = GuidePageBuilder(
            model, stringProvider,
            false
        ).apply {
            doneIconRes = R.drawable.btn_wizard_done
            nextIconRes = R.drawable.btn_wizard_next
            finishLabelRes = R.string.description_button_finish
            continueLabelRes = R.string.description_button_continue
            hasBackButton = true
        }

        // The two appreciation builders get identical settings but are separate instances, one for
        // the superskill appreciation slot and one for the quick entry slot.
        val superskillAppreciationPagesBuilder = AppreciationPageBuilder(
            model,
            stringProvider = stringProvider,
            setFavoriteUseCase = setFavoriteUseCase,
            behaviorStatisticsRepository = behaviorStatisticsRepository
        ).apply {
            titleResId = R.string.wizard_appreciation_title
            doneLabelRes = R.string.wizard_appreciation_done_button_label
            viewEntryLabelRes = R.string.wizard_appreciation_view_entry_button_label
        }

        val quickEntryAppreciationPagesBuilder = AppreciationPageBuilder(
            model,
            stringProvider = stringProvider,
            setFavoriteUseCase = setFavoriteUseCase,
            behaviorStatisticsRepository = behaviorStatisticsRepository
        ).apply {
            titleResId = R.string.wizard_appreciation_title
            doneLabelRes = R.string.wizard_appreciation_done_button_label
            viewEntryLabelRes = R.string.wizard_appreciation_view_entry_button_label
        }

        // let is used here only as a block, so that text and image can be chosen together; the
        // block evaluates to the WizardSuperskillItem.
        val quickEntryAppreciationText = let {
            // The generic appreciation text is kept when today has already been seen. The unseen
            // branch below overwrites it for the time of day, following the same case split as the
            // feeling question.
            var text = stringProvider.getString2(R.string.daily_checkin_appreciation)

            // Drawable resource ids of the quick entry image for the time of day
            val image = if (!homeDailyUseCase.hasSeenToday()) {
                // Unlike the question choice, each case here also swaps the text and yields a
                // drawable id. The seen-today else branch reuses the same id as the AFTERNOON
                // case.
                when (TimeOfDay.fromDateTime(LocalDateTime.now())) {
                    TimeOfDay.MORNING -> {
                        text = stringProvider.getString2(R.string.daily_checkin_appreciation_morning)
                        2131231306
                    }
                    TimeOfDay.AFTERNOON -> {
                        text = stringProvider.getString2(R.string.daily_checkin_appreciation_noon)
                        2131231302
                    }
                    TimeOfDay.EVENING, TimeOfDay.NIGHT -> {
                        text = stringProvider.getString2(R.string.daily_checkin_appreciation_evening)
                        2131231304
                    }
                }
            } else 2131231302

            // One image id fills all three image arguments, and every string field is empty apart
            // from text, which is the thirteenth argument. The null and empty list precede it, and
            // the two trailing flags are true.
            WizardSuperskillItem(
                    "",
                    "",
                    "",
                    "",
                    image,
                    image,
                    image,
                    "",
                    "",
                    "",
                    null,
                    emptyList(),
                    text,
                    true,
                    true
            )
        }

        // feelingSelectionPagesBuilder goes in the category slot, and the feeling slot takes the
        // GuidePageBuilder built with showProgress set to true.
        val pagesController = WizardPagesController().apply {
            categoryPagesBuilder = feelingSelectionPagesBuilder
            superskillSelectionPagesBuilder = superskillSelectionPageBuilderV2
            this.feelingPagesBuilder = feelingPagesBuilder
            this.moodPagesBuilder = moodPagesBuilder
            this.inspirationPagesBuilder = inspirationPagesBuilder
            this.guidePagesBuilder = guidePagesBuilder
            this.superskillAppreciationPagesBuilder = superskillAppreciationPagesBuilder
            this.quickEntryAppreciationPagesBuilder = quickEntryAppreciationPagesBuilder
            // The item built above is passed as the data for the quick entry appreciation page.
            quickEntryAppreciationPageData = quickEntryAppreciationText
        }

        // The delegate receives both the controller and the model, tying the builders back to the
        // same model they hold. It is attached last, after the controller's slots are set.
        model.attachDelegate(
            WizardPageFlowPageDelegate(pagesController, model, true)
        )

        return model
    }

    /**
     * A stateless singleton function object that serves as the superskill selection page filter
     * and answers false for every action.
     */
    private object SuperskillSelectionPageFilter: (PageFlowAction<WizardPage>) -> Boolean {
        override fun invoke(action: PageFlowAction<WizardPage>): Boolean = false
    }
}
