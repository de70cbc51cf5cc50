/*
 * Declares two Koin modules: one registers a single analytics tracker that can be resolved as both
 * BehaviorTracker and DialogPresenter, and the other builds a single crash handler from the
 * Application and further injected dependencies.
 */
package com.privebex.app.presentation.di

import android.app.Application
import app.data.ValueSetSource
import app.analytics.events.BehaviorTracker
import app.analytics.events.ErrorLogger
import app.billing.subscription.AnalyticsTracker
import app.billing.subscription.CrashHandler
import app.billing.subscription.DialogPresenter
import org.koin.android.error.MissingAndroidContextException
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module

val analyticsModule = module {
    // The bind makes this same singleton resolvable as DialogPresenter; androidContext() throws if
    // Koin was started without an Android context.
    single<BehaviorTracker> {
        AnalyticsTracker(
            context = androidContext()
        )
    } bind DialogPresenter::class
}

val crashReportingModule = module {
    single<ErrorLogger> {
        CrashHandler(
            application = try {
                // Any exception here is rethrown as MissingAndroidContextException, the same error
                // type androidContext() raises.
                get<Application>()
            } catch (e: Exception) {
                throw MissingAndroidContextException("Can't resolve Application instance. Please use androidContext() function in your KoinApplication configuration.")
            },
            authentication = get<ValueSetSource>(),
            userPreferences = get(),
            stringProvider = get()
        )
    }
}
