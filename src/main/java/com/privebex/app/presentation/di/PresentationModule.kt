package com.privebex.app.presentation.di

import app.data.PageSource
import app.resources.SuperskillResourceProvider
import app.pageflow.RelativeDateFormatter
import app.shared.core.ui.home.HomeFragment
import app.home.daily.HomeViewModel
import app.presentation.onboarding.OnboardingViewModel
import com.privebex.app.presentation.MainViewModel
import com.privebex.app.presentation.behaviors.BehaviorsFragment
import com.privebex.app.presentation.behaviors.BehaviorsViewModel
import com.privebex.app.presentation.behaviors.PositionalBehaviorsDataSource
import com.privebex.app.presentation.dailyreminder.DailyReminderActivity
import com.privebex.app.presentation.dailyreminder.DailyReminderViewModel
import com.privebex.app.presentation.onboarding.OnboardingActivity
import com.privebex.app.presentation.onboarding.OnboardingPageProvider
import com.privebex.app.presentation.pellevo.PellevoFragment
import com.privebex.app.presentation.pellevo.PellevoViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val mainModule = module {
    viewModel {
        MainViewModel(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    scope(named<OnboardingActivity>()) {
        // PageSource resolves only inside an OnboardingActivity scope, not from the root.
        scoped<PageSource> { OnboardingPageProvider(get()) }
        viewModel { OnboardingViewModel(get(), get()) }
    }

    scope(named<HomeFragment>()) {
        viewModel {
            HomeViewModel(
                get(),
                get(),
                get(named("Behaviors")),
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }
    }

    scope(named<PellevoFragment>()) {
        viewModel {
            // The resource provider is resolved before the value sets source.
            val resourceProvider: SuperskillResourceProvider = get()
            PellevoViewModel(get(), resourceProvider)
        }
    }

    scope(named<BehaviorsFragment>()) {
        // Each BehaviorsFragment scope gets its own formatter, built from the Context given to
        // Koin through androidContext().
        scoped { RelativeDateFormatter(androidContext()) }
        viewModel {
            BehaviorsViewModel(
                PositionalBehaviorsDataSource.Factory(
                    get(),
                    get(),
                    get(),
                    get(named("Behaviors")),
                    get(),
                    get()
                ),
                get(),
                get()
            )
        }
    }
}

val dailyReminderModule = module {
    scope(named<DailyReminderActivity>()) {
        // Scoped means one SharedState per DailyReminderActivity scope, shared by everything
        // resolved in that scope.
        scoped { DailyReminderViewModel.SharedState() }
        // The Boolean is a Koin injection parameter, so every request for this view model must
        // pass it through parametersOf, or resolution fails.
        viewModel { (resetHomeWidgets: Boolean) ->
            DailyReminderViewModel(
                get(),
                get(),
                get(),
                resetHomeWidgets
            )
        }
    }
}
