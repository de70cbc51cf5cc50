/*
 * Koin module body that registers the app-wide view models, navigation map, resource and string
 * providers, context holder, theme manager and a "Behaviors"-qualified date formatter. Definitions
 * built through the Core*Definition functions get the resolving scope and the caller's
 * DefinitionParameters, so any parameters passed at injection reach them.
 */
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
import app.resources.SuperskillResourceProvider
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.ModuleDeclaration

val coreModuleConfig: ModuleDeclaration = {
    viewModel {
        AppViewModel()
    }
    factory<NavigationMap> {
        // factory, so a new NavigationMap is built on every injection from the parameters supplied
        // at that call.
        CoreNavigationDefinition(this, it) as NavigationMap
    }
    //Resources
    single { CoreResourcesDefinition(this, it) as SuperskillResourceProvider }
    // single: one LocalizedStringProvider is shared by everyone who injects StringProvider.
    single<StringProvider> { CoreStringDefinition(this, it) as StringProvider }
    single<ContextProvider> { LocalizedContextHolder(androidContext(), get()) }

    //login view model scope:
    scope<LoginActivity> {
        // Declared inside the LoginActivity scope, so it can only be resolved from that activity's
        // scope; the four get() calls are resolved by constructor parameter type.
        viewModel {
            LoginViewModel(
                get(),
                get(), get(), get()
            )
        }
    }

    // The login gate of every screen (BaseActivity).
    viewModel { app.presentation.home.HomeViewModel(get()) }

    // Managers
    single { ThemeManager(get(), get()) }

    // Formatters
    factory<DateFormatter>(StringQualifier("Behaviors")) { RelativeDateFormatter(get()) }
}
