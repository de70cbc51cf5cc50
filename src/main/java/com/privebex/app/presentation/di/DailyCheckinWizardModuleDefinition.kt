/*
 * Koin module body whose definitions all live in a DailyCheckinWizardActivity scope, so each scope
 * builds its own selection-tracker, flow and wizard factories once. The wizard factory is
 * registered under the "DailyCheckinWizard" qualifier and draws on a "CreateRegularBehavior" one.
 * The view model delegates creation to it.
 */
package com.privebex.app.presentation.di

import app.card.adapter.ViewSelectionTracker
import com.privebex.app.presentation.base.SelectionTracker
import com.privebex.app.presentation.model.WizardConfig
import com.privebex.app.presentation.wizard.WizardViewModel
import com.privebex.app.presentation.wizard.dailycheckin.DailyCheckinFlowViewModelFactory
import com.privebex.app.presentation.wizard.dailycheckin.DailyCheckinWizardActivity
import com.privebex.app.presentation.wizard.flows.WizardFlowViewModel
import app.wizard.superskill.WizardViewModelFactory
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.ModuleDeclaration

val dailyCheckinWizardModuleConfig: ModuleDeclaration = {
    scope<DailyCheckinWizardActivity> {
        scoped<SelectionTracker.Factory> { ViewSelectionTracker.SelectionTrackerFactory() }
        scoped<WizardFlowViewModel.Factory> { DailyCheckinFlowViewModelFactory(get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        scoped<WizardViewModel.WizardViewModelFactory>(StringQualifier("DailyCheckinWizard")) {
            WizardViewModelFactory(get(StringQualifier("CreateRegularBehavior")), get(), get())
        }
        // Callers must pass a WizardConfig and a nullable prior State in this order; the qualifier
        // must match the one registered above.
        viewModel { (config : WizardConfig, state : WizardViewModel.State?) ->
            get<WizardViewModel.WizardViewModelFactory>(StringQualifier("DailyCheckinWizard")).create(config, state)
        }
    }
}
