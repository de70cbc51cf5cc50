/*
 * Builds a WizardViewModel for a wizard configuration. It first creates the page flow view model
 * from that same config, then passes it to the constructor together with the two injected use
 * cases, the config and the saved state, which may be null.
 */
package app.wizard.superskill

import app.behavior.BehaviorCreationUseCase
import app.behavior.ScreenAnalyticsHolder
import com.privebex.app.presentation.model.WizardConfig
import com.privebex.app.presentation.wizard.WizardViewModel
import com.privebex.app.presentation.wizard.flows.WizardFlowViewModel

class WizardViewModelFactory(
        private val createBehaviorUseCase: BehaviorCreationUseCase,
        private val trackWizardPageUseCase: ScreenAnalyticsHolder,
        private val pageFlowViewModelFactory: WizardFlowViewModel.Factory
) : WizardViewModel.WizardViewModelFactory {

    override fun create(wizardConfig: WizardConfig, savedState: WizardViewModel.State?): WizardViewModel {

        val wizardFlowViewModel = pageFlowViewModelFactory.create(wizardConfig)

        return WizardViewModel(
                createBehaviorUseCase,
                wizardFlowViewModel,
                trackWizardPageUseCase,
                wizardConfig,
                savedState
        )
    }
}
