/*
 * Koin definition that builds the superskill wizard view model factory from five dependencies
 * resolved by type from the requesting scope.
 */
package com.privebex.app.presentation.di

import app.wizard.superskill2.SuperskillWizardViewModelFactory
import org.koin.core.definition.Definition

internal val SuperskillWizardViewModelDefinition: Definition<SuperskillWizardViewModelFactory> = {
    SuperskillWizardViewModelFactory(
        get(),
        get(),
        get(),
        get(),
        get()
    )
}
