package com.privebex.app.presentation.di

import app.data.PageSource
import com.privebex.app.presentation.subscription.SubscriptionActivity
import com.privebex.app.presentation.subscription.SubscriptionPromoPageProvider
import app.subscription.SubscriptionViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import app.behavior.BehaviorPageLoader
import org.koin.dsl.ModuleDeclaration

internal val subscriptionScreenModuleConfig: ModuleDeclaration = {
    scope<SubscriptionActivity> {
        // Within this activity's scope, a requested PageSource resolves to the promo page
        // provider, one instance per scope.
        scoped<PageSource> { SubscriptionPromoPageProvider(get()) }
        // The loader needs this scope's PageSource, so it is defined here rather than in the root.
        factory { BehaviorPageLoader(get(), get()) }
        viewModel { SubscriptionViewModel(get(), get(), get()) }
    }
}
