/*
 * Koin definition for WizardViewModelFactory: its first dependency is looked up by the qualifier
 * name, the other two by type.
 */
package com.privebex.app.presentation.di

import app.wizard.superskill.WizardViewModelFactory
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

internal val WizardViewModelDefinition: Definition<WizardViewModelFactory> = {
    WizardViewModelFactory(
        get(named("CreateRegularBehavior")),
        get(),
        get()
    )
}
