/*
 * Tells Koin how to build each use case, data source and holder that the presentation layer asks
 * for, wiring each constructor to repositories, stores, trackers and the subscription manager.
 * Every definition is a factory, so each get creates a new instance and resolves its dependencies
 * at that moment. Nested use cases, such as StaticDataUseCase or MoodTitleFormatter, are rebuilt
 * for each consumer, so no instance is shared through this module. The two ValueRepository
 * bindings are told apart by the qualifiers "ValueRepository" and "SpecialsRepository". Where a
 * regular and a special variant are needed, the same class is registered twice under different
 * qualifiers.
 */
package com.privebex.app.presentation.di

import com.privebex.app.domain.SubscriptionManager
import com.privebex.app.fileexport.ExportBehaviorsUseCase
import com.privebex.app.fileexport.plaintext.GetBehaviorsContentsUseCase
import com.privebex.app.usecase.GetGlobalGuidesUseCase
import com.privebex.app.usecase.GetProductsUseCase
import com.privebex.app.usecase.HomeDailyUseCase
import com.privebex.app.usecase.NotificationService
import app.behavior.AggregatedDataSource
import app.behavior.AnalyticsHolder
import app.behavior.AppSetupUseCase
import app.behavior.BehaviorCreationUseCase
import app.behavior.BehaviorDataSource
import app.behavior.BehaviorDependencies
import app.behavior.MelroMexUseCase
import app.behavior.BehaviorHolder
import app.behavior.BehaviorPageLoader
import app.behavior.BehaviorRemover
import app.behavior.BehaviorUseCase
import app.behavior.DailyReminderUseCase
import app.behavior.LocaleHolder
import app.behavior.LocaleUseCase
import app.behavior.MoodTitleFormatter
import app.behavior.NewYearSpecials
import app.behavior.NotificationPreferencesUseCase
import app.behavior.NotificationSetup
import app.behavior.PreferenceBundle
import app.behavior.PreferencesWrapper
import app.behavior.ResponseDependencies
import app.behavior.ScreenAnalyticsHolder
import app.behavior.SessionDependencies
import app.behavior.SettingsAnalyticsHolder
import app.behavior.SignalsProvider
import app.behavior.StaticDataUseCase
import app.behavior.SuperskillStatsUseCase
import app.behavior.SubscriptionDataSource
import app.behavior.SubscriptionPreferencesHolder
import app.behavior.SuperskillCategoryProvider
import app.behavior.JalneRexUseCase
import app.behavior.SuperskillUseCase
import app.behavior.ValueSetsSource
import app.behavior.ValueSettingsUseCase
import app.behavior.ValueUseCase
import app.data.BehaviorRepository
import app.data.GlobalGuideRepository
import app.data.LocaleRepository
import app.data.LocaleSource
import app.data.PageSource
import app.data.ReflectionRepository
import app.data.ReminderSettingsStore
import app.data.SettingsStore
import app.data.SuperskillDataSource
import app.data.SuperskillProgressStore
import app.data.ValueRepository
import app.data.ValueSetSource
import app.analytics.events.BehaviorTracker
import app.resources.StringProvider
import app.resources.SuperskillResourceProvider
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The module only records definitions, and nothing is built when it is loaded. Each type requested
 * through get must be registered in the running Koin context when that get runs. Otherwise Koin
 * throws at that point rather than at startup, so an absent binding shows up only in the flow that
 * first needs it.
 */
val useCaseModule = module {
    // The explicit type argument names this binding. The specialsRepository argument calls get
    // with only a qualifier, so Koin infers the requested type from the constructor parameter and
    // looks up that type under "SpecialsRepository".
    factory<NewYearSpecials> {
        NewYearSpecials(
            specialsRepository = get(named("SpecialsRepository")),
            behaviorRepository = get<BehaviorRepository>(),
            resourceProvider = get<SuperskillResourceProvider>(),
        )
    }
    // Pulls in GetGlobalGuidesUseCase, which is itself a factory further down, so each export use
    // case gets its own guides use case. The reference resolves even though that definition
    // appears later in the block, because lookups are deferred until creation.
    factory {
        ExportBehaviorsUseCase(
            behaviorRepository = get<BehaviorRepository>(),
            preferences = get<SettingsStore>(),
            superskillStatisticsRepository = get<SuperskillProgressStore>(),
            behaviorStatisticsRepository = get<ReflectionRepository>(),
            getGlobalGuidesUseCase = get<GetGlobalGuidesUseCase>()
        )
    }
    // Receives both ValueRepository bindings side by side. Swapping the two qualifiers would still
    // compile and resolve, since both have the same type, so only the argument names keep regular
    // values and specials from being mixed up.
    factory {
        GetBehaviorsContentsUseCase(
            behaviorRepository = get<BehaviorRepository>(),
            valueRepository = get<ValueRepository>(named("ValueRepository")),
            specialsRepository = get<ValueRepository>(named("SpecialsRepository")),
            globalGuidesRepository = get<GlobalGuideRepository>(),
            superskillCategoryRepository = get<SuperskillDataSource>(),
            moodsUseCase = get<MoodTitleFormatter>()
        )
    }
    // Only the regular value repository is passed here, together with the subscription manager, so
    // no specials source reaches this use case.
    factory {
        HomeDailyUseCase(
            preferences = get<SettingsStore>(),
            behaviorRepository = get<BehaviorRepository>(),
            valueRepository = get<ValueRepository>(named("ValueRepository")),
            subscriptionManager = get<SubscriptionManager>(),
            superskillCategoryRepository = get<SuperskillDataSource>()
        )
    }
    // Depends only on strings. Because it is a factory, MelroMexUseCase, BehaviorDataSource and
    // AppSetupUseCase each receive a separate StaticDataUseCase instance.
    factory {
        StaticDataUseCase(
            stringProvider = get<StringProvider>()
        )
    }
    // Consumed by GetBehaviorsContentsUseCase and BehaviorDataSource, each of which gets a fresh
    // formatter built on the SettingsStore binding.
    factory {
        MoodTitleFormatter(
            preferences = get<SettingsStore>(),
            stringProvider = get<StringProvider>()
        )
    }
    factory {
        NotificationSetup(
            userPreferences = get<ReminderSettingsStore>(),
            notificationService = get<NotificationService>()
        )
    }
    factory {
        PreferencesWrapper(
            preferences = get<SettingsStore>()
        )
    }
    // Qualified definition: callers must ask for BehaviorCreationUseCase with
    // named("CreateRegularBehavior"), because an unqualified get for this type finds no definition
    // in this module. This variant differs from the next one only in using the regular value
    // repository.
    factory(qualifier = named("CreateRegularBehavior")) {
        BehaviorCreationUseCase(
            behaviorRepository = get<BehaviorRepository>(),
            valueRepository = get<ValueRepository>(named("ValueRepository")),
            preferences = get<SettingsStore>(),
            behaviorStatisticsRepository = get<ReflectionRepository>(),
            superskillStatisticsRepository = get<SuperskillProgressStore>(),
            analyticsService = get<BehaviorTracker>()
        )
    }
    // Same constructor as above, but valueRepository is the specials binding. Behaviors created
    // through this qualifier therefore work against the specials source, while statistics,
    // preferences and analytics come from the same bindings as the regular variant.
    factory(qualifier = named("CreateSpecialBehavior")) {
        BehaviorCreationUseCase(
            behaviorRepository = get<BehaviorRepository>(),
            valueRepository = get<ValueRepository>(named("SpecialsRepository")),
            preferences = get<SettingsStore>(),
            behaviorStatisticsRepository = get<ReflectionRepository>(),
            superskillStatisticsRepository = get<SuperskillProgressStore>(),
            analyticsService = get<BehaviorTracker>()
        )
    }
    factory {
        MelroMexUseCase(
            behaviorRepository = get<BehaviorRepository>(),
            valueRepository = get<ValueRepository>(named("ValueRepository")),
            specialsRepository = get<ValueRepository>(named("SpecialsRepository")),
            globalGuidesRepository = get<GlobalGuideRepository>(),
            staticDataUseCase = get<StaticDataUseCase>()
        )
    }
    factory {
        SignalsProvider(
            behaviorRepository = get<BehaviorRepository>()
        )
    }
    factory {
        BehaviorHolder(
            behaviorRepository = get<BehaviorRepository>()
        )
    }
    factory {
        SuperskillStatsUseCase(
            valueRepository = get<ValueRepository>(named("ValueRepository")),
            superskillCategoryRepository = get<SuperskillDataSource>(),
            behaviorStatisticsRepository = get<ReflectionRepository>(),
            superskillStatisticsRepository = get<SuperskillProgressStore>(),
        )
    }
    factory {
        SubscriptionPreferencesHolder(
            userPreferences = get<ReminderSettingsStore>(),
            preferences = get<SettingsStore>()
        )
    }
    factory {
        DailyReminderUseCase(
            userPreferences = get<ReminderSettingsStore>(),
            notificationService = get<NotificationService>()
        )
    }
    factory {
        LocaleUseCase(
            localeManager = get<LocaleRepository>()
        )
    }
    // Needs SuperskillCategoryProvider, which is another factory in this module, so each data
    // source gets its own provider wrapped around SuperskillDataSource.
    factory {
        BehaviorDataSource(
            behaviorRepository = get<BehaviorRepository>(),
            valueRepository = get<ValueRepository>(named("ValueRepository")),
            specialsRepository = get<ValueRepository>(named("SpecialsRepository")),
            staticDataUseCase = get<StaticDataUseCase>(),
            moodsUseCase = get<MoodTitleFormatter>(),
            getSuperskillCategoriesUseCase = get<SuperskillCategoryProvider>()
        )
    }
    factory {
        ValueSetsSource(
            valueRepository = get<ValueRepository>(named("ValueRepository")),
            subscriptionManager = get<SubscriptionManager>()
        )
    }
    factory {
        GetProductsUseCase(
            subscriptionManager = get<SubscriptionManager>()
        )
    }
    factory {
        SubscriptionDataSource(
            subscriptionManager = get<SubscriptionManager>(),
            authentication = get<ValueSetSource>()
        )
    }
    factory {
        JalneRexUseCase(
            valueRepository = get<ValueRepository>(named("ValueRepository")),
            subscriptionManager = get<SubscriptionManager>(),
            userPreferences = get<ReminderSettingsStore>()
        )
    }
    factory {
        AppSetupUseCase(
            preferences = get<ReminderSettingsStore>(),
            valueRepository = get<ValueRepository>(named("ValueRepository")),
            specialsRepository = get<ValueRepository>(named("SpecialsRepository")),
            behaviorRepository = get<BehaviorRepository>(),
            subscriptionManager = get<SubscriptionManager>(),
            staticDataUseCase = get<StaticDataUseCase>()
        )
    }
    // This unqualified ValueUseCase uses the regular repository, and the "GetSpecialValue"
    // definition below builds the same class over the specials repository. The two coexist because
    // Koin keys definitions by type and qualifier, so a plain get for ValueUseCase always yields
    // this regular variant.
    factory {
        ValueUseCase(
            valueRepository = get<ValueRepository>(named("ValueRepository")),
            userPreferences = get<ReminderSettingsStore>(),
            subscriptionManager = get<SubscriptionManager>()
        )
    }
    factory(qualifier = named("GetSpecialValue")) {
        ValueUseCase(
            valueRepository = get<ValueRepository>(named("SpecialsRepository")),
            userPreferences = get<ReminderSettingsStore>(),
            subscriptionManager = get<SubscriptionManager>()
        )
    }
    factory {
        ValueSettingsUseCase(
            valueRepository = get<ValueRepository>(named("ValueRepository")),
            userPreferences = get<ReminderSettingsStore>(),
            subscriptionManager = get<SubscriptionManager>()
        )
    }
    factory {
        ResponseDependencies(
            preferences = get<SettingsStore>(),
            valueRepository = get<ValueRepository>(named("ValueRepository")),
            specialsRepository = get<ValueRepository>(named("SpecialsRepository")),
            behaviorRepository = get<BehaviorRepository>(),
            superskillCategoryRepository = get<SuperskillDataSource>(),
            superskillStatisticsRepository = get<SuperskillProgressStore>()
        )
    }
    factory {
        BehaviorRemover(
            behaviorRepository = get<BehaviorRepository>(),
            notificationService = get<NotificationService>()
        )
    }
    factory {
        NotificationPreferencesUseCase(
            userPreferences = get<ReminderSettingsStore>(),
            notificationService = get<NotificationService>()
        )
    }
    factory {
        SettingsAnalyticsHolder(
            preferences = get<ReminderSettingsStore>(),
            analyticsService = get<BehaviorTracker>()
        )
    }
    factory {
        SessionDependencies(
            authentication = get<ValueSetSource>(),
            userPreferences = get<ReminderSettingsStore>(),
            behaviorRepository = get<BehaviorRepository>()
        )
    }
    factory {
        BehaviorUseCase(
            behaviorRepository = get<BehaviorRepository>()
        )
    }
    factory {
        BehaviorDependencies(
            behaviorRepository = get<BehaviorRepository>()
        )
    }
    factory {
        PreferenceBundle(
            userPreferences = get<ReminderSettingsStore>(),
            preferences = get<SettingsStore>()
        )
    }
    factory {
        LocaleHolder(
            localeManager = get<LocaleRepository>()
        )
    }
    factory {
        SuperskillUseCase(
            userPreferences = get<ReminderSettingsStore>(),
            valueRepository = get<ValueRepository>(named("ValueRepository")),
            superskillCategoryRepository = get<SuperskillDataSource>(),
            subscriptionManager = get<SubscriptionManager>()
        )
    }
    factory {
        SuperskillCategoryProvider(
            superskillCategoryRepository = get<SuperskillDataSource>()
        )
    }
    // Declared here but first needed by ExportBehaviorsUseCase near the top. Placement within the
    // block is free because resolution is deferred.
    factory {
        GetGlobalGuidesUseCase(
            globalGuidesRepository = get<GlobalGuideRepository>()
        )
    }
    factory {
        ScreenAnalyticsHolder(
            analyticsService = get<BehaviorTracker>()
        )
    }
    factory {
        AnalyticsHolder(
            analyticsService = get<BehaviorTracker>()
        )
    }
    // The SuperskillUseCase passed in as getFilteredPellevoUseCase is built fresh from its own
    // factory. Each time an AggregatedDataSource is created, it therefore triggers new lookups of
    // ReminderSettingsStore, the "ValueRepository" binding, SuperskillDataSource and
    // SubscriptionManager.
    factory {
        AggregatedDataSource(
            behaviorRepository = get<BehaviorRepository>(),
            behaviorStatisticsRepository = get<ReflectionRepository>(),
            superskillStatisticsRepository = get<SuperskillProgressStore>(),
            superskillCategoryRepository = get<SuperskillDataSource>(),
            getFilteredPellevoUseCase = get<SuperskillUseCase>()
        )
    }
}
