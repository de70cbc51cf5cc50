/*
 * Koin definition lambda of shape Scope.(DefinitionParameters); it ignores the parameters and
 * resolves all three constructor arguments by type.
 */
package com.privebex.app.presentation.di

import app.dailyreminder.DailyReminderViewModelFactory
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val DailyReminderViewModelFactoryDefinition: Scope.(parameters: DefinitionParameters) -> DailyReminderViewModelFactory =
    {
        DailyReminderViewModelFactory(get(), get(), get())
    }
