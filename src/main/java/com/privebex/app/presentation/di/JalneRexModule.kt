/*
 * Koin declarations bound to the JalneRexActivity scope, so each activity instance gets its own
 * events handler and view model.
 */
package com.privebex.app.presentation.di

import com.privebex.app.presentation.jalnerex.JalneRexActivity
import app.jalnerex.JalneRexFactory
import com.privebex.app.presentation.jalnerex.JalneRexViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.ModuleDeclaration

internal val jalneRexModuleConfig: ModuleDeclaration = {
    scope<JalneRexActivity> {
        scoped<JalneRexViewModel.ViewModelEvents> {
            JalneRexFactory(get(), get(), get(), get())
        }
        // Parameters are destructured by position, so callers must pass superskillId, valueId,
        // then a nullable state, in that order.
        viewModel { (superskillId: String, valueId: String, state: JalneRexViewModel.State?) ->
            JalneRexViewModel(get(), get(), get(), get(), superskillId, valueId, state)
        }
    }
}
