package com.privebex.app.presentation.di

import com.privebex.app.presentation.model.WizardConfig
import com.privebex.app.presentation.wizard.WizardViewModel
import com.privebex.app.presentation.wizard.flows.WizardFlowViewModel
import com.privebex.app.presentation.wizard.superskill.SuperskillWizardActivity
import org.koin.core.qualifier.named
import org.koin.dsl.module

val superskillWizardModule = module {
    // Both factories live in this activity's scope, created once per scope and dropped when it
    // closes.
    scope(named<SuperskillWizardActivity>()) {
        scoped<WizardFlowViewModel.WizardFlowViewModelFactory> { wizardFlowViewModelFactory() }
        // This qualifier must match the lookup in the factory below.
        scoped<WizardViewModel.WizardViewModelFactory>(named("SuperskillWizard")) { wizardViewModelFactory() }
        factory { (config: WizardConfig, state: WizardViewModel.State?) ->
            get<WizardViewModel.WizardViewModelFactory>(named("SuperskillWizard")).create(config, state)
        }
    }
}
