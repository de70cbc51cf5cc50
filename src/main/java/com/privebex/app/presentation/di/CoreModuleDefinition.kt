package com.privebex.app.presentation.di

import app.billing.subscription.ContextProvider
import app.billing.subscription.LocalizedContextHolder
import app.billing.subscription.ThemeManager
import app.login.LoginViewModel
import com.privebex.app.main.AppViewModel
import com.privebex.app.presentation.login.LoginActivity
import app.resources.DateFormatter
import app.resources.NavigationMap
import app.resources.RelativeDateFormatter
import app.resources.StringProvider
import com.privebex.app.resources.StringProviderImpl
import app.resources.SuperskillResourceProvider
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.module

val coreModule = module {
    viewModel {
        AppViewModel()
    }
    // factory: every injection gets a new NavigationMap.
    factory<NavigationMap> {
        NavigationMap()
    }
    //Resources
    single { SuperskillResourceProvider(get()) }
    // single: one StringProviderImpl is shared by everyone who injects StringProvider.
    single<StringProvider> { StringProviderImpl(get()) }
    // Needs androidContext() registered when Koin starts, or resolving this throws.
    single<ContextProvider> { LocalizedContextHolder(androidContext(), get()) }

    //login view model scope:
    scope<LoginActivity> {
        // Resolvable only within a LoginActivity scope; a lookup outside it fails.
        viewModel {
            LoginViewModel(
                get(),
                get(), get(), get()
            )
        }
    }

    // Managers
    single { ThemeManager(get(), get()) }

    // Formatters
    factory<DateFormatter>(StringQualifier("Behaviors")) { RelativeDateFormatter(get()) }
}
