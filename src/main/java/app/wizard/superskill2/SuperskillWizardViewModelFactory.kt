/*
 * Creates the view model for the superskill wizard flow from a WizardConfig. It checks both ids,
 * picks the flow group from the behavior type, and configures four page builders with resource
 * ids. It then places the builders in a SuperskillWizardPages, wraps that in a page-flow delegate,
 * and attaches the delegate to the view model.
 */
package app.wizard.superskill2

import app.behavior.SettingsAnalyticsHolder
import app.behavior.ValueUseCase
import app.data.ReflectionRepository
import app.presentation.insights.BehaviorEntry
import app.presentation.wizard.superskill.SuperskillWizardFlowViewModel
import app.resources.StringProvider
import app.resources.SuperskillResourceProvider
import app.wizard.pages2.AppreciationPageBuilder
import app.wizard.pages2.FeelingQuestionPagesBuilder
import app.wizard.pages2.GuidePageBuilder
import app.wizard.pages2.InspirationPageBuilder
import com.privebex.app.R
import com.privebex.app.presentation.model.WizardConfig
import com.privebex.app.presentation.wizard.WizardPageFlowPageDelegate
import com.privebex.app.presentation.wizard.flows.WizardFlowViewModel

/**
 * Only the appreciation builder receives setFavoriteUseCase and behaviorStatisticsRepository.
 * stringProvider goes to the topic, guide and appreciation builders.
 */
class SuperskillWizardViewModelFactory(
        private val resourceProvider: SuperskillResourceProvider,
        private val stringProvider: StringProvider,
        private val getValueUseCase: ValueUseCase,
        private val setFavoriteUseCase: SettingsAnalyticsHolder,
        private val behaviorStatisticsRepository: ReflectionRepository
) : WizardFlowViewModel.Factory {

    override fun create(wizardConfig: WizardConfig): WizardFlowViewModel {
        val valueId = wizardConfig.valueId
        val superskillId = wizardConfig.superskillId

        // Fails with IllegalArgumentException when either id is missing. After this check both
        // values are smart-cast to non-null for the constructor below.
        require(valueId != null && superskillId != null) {
            "Both value id and superskill id must not be null!"
        }

        // find returns the first special group whose type equals behaviorType. Any other behavior
        // type falls back to the Superskill group.
        val viewModel = SuperskillWizardFlowViewModel(
            // The New Year specials run this flow as their own groups.
            wizardFlow = listOf(BehaviorEntry.SpecialGroup.SpecialReflectBack, BehaviorEntry.SpecialGroup.SpecialThinkAhead)
                .find { it.type == wizardConfig.behaviorType } ?: BehaviorEntry.SpecialGroup.Superskill,
            valueId = valueId,
            superskillId = superskillId,
            resourceProvider = resourceProvider,
            getValueUseCase = getValueUseCase
        )

        // Every builder receives the same view model instance, so all the pages talk to one flow.
        val inspirationPagesBuilder = InspirationPageBuilder(viewModel)

        // titleResId is not set here, so reset resolves the title only if the builder already
        // holds an id.
        val topicPagesBuilder = FeelingQuestionPagesBuilder(viewModel, stringProvider).apply {
            hintResId = R.string.wizard_topic_hint
            positiveButtonResId = R.drawable.btn_wizard_done
            negativeButtonResId = R.drawable.btn_wizard_next
        }

        // The done and next icons reuse the same drawables as the topic page's buttons.
        val guidePagesBuilder = GuidePageBuilder(viewModel, stringProvider, false).apply {
            doneIconRes = R.drawable.btn_wizard_done
            nextIconRes = R.drawable.btn_wizard_next
            finishLabelRes = R.string.description_button_finish
            continueLabelRes = R.string.description_button_continue
        }

        val appreciationPagesBuilder = AppreciationPageBuilder(
                viewModel,
                stringProvider,
                setFavoriteUseCase,
                behaviorStatisticsRepository
        ).apply {
            // These three ids are set before the builder is handed over, so appreciation pages
            // built later read them.
            titleResId = R.string.wizard_appreciation_title
            doneLabelRes = R.string.wizard_appreciation_done_button_label
            viewEntryLabelRes = R.string.wizard_appreciation_view_entry_button_label
        }

        // Attached last, after every builder is configured, so the delegate sees the finished page
        // set.
        viewModel.attachDelegate(WizardPageFlowPageDelegate(
                SuperskillWizardPages().apply {
                    // Assigning all four lateinit builders here meets the precondition stated on
                    // the pages class.
                    this.topicPagesBuilder = topicPagesBuilder
                    this.inspirationPagesBuilder = inspirationPagesBuilder
                    this.guidePagesBuilder = guidePagesBuilder
                    this.appreciationPagesBuilder = appreciationPagesBuilder
                },
                viewModel,
                true
        ))

        // The view model returned here already has its page delegate attached.
        return viewModel
    }

}
