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
import app.behavior.StatisticsUseCase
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
 * Every definition here is a factory, so each get() builds a new instance and no use case object
 * is shared between callers. A type with no definition in the loaded modules fails only when the
 * factory that asks for it runs, not when the module loads.
 */
val useCaseModule = module {
    // get() has no type argument, so the requested type is inferred from the specialsRepository
    // parameter. Changing that parameter's type changes which definition is looked up under the
    // "SpecialsRepository" name.
    factory<NewYearSpecials> {
        NewYearSpecials(
            specialsRepository = get(named("SpecialsRepository")),
            behaviorRepository = get<BehaviorRepository>(),
            superskillResources = get<SuperskillResourceProvider>(),
        )
    }
    // GetGlobalGuidesUseCase is declared further down. Koin resolves dependencies when the factory
    // runs, so the order of declarations in the module does not matter.
    factory {
        ExportBehaviorsUseCase(
            behaviorRepository = get<BehaviorRepository>(),
            settingsRepository = get<SettingsStore>(),
            superskillProgress = get<SuperskillProgressStore>(),
            reflectionRepository = get<ReflectionRepository>(),
            getGlobalGuidesUseCase = get<GetGlobalGuidesUseCase>()
        )
    }
    // Both repositories have the type ValueRepository and differ only by qualifier. Swapping the
    // two names compiles and runs, but mixes regular and special values in the output.
    factory {
        GetBehaviorsContentsUseCase(
            behaviorRepo = get<BehaviorRepository>(),
            valueRepo = get<ValueRepository>(named("ValueRepository")),
            specialsRepo = get<ValueRepository>(named("SpecialsRepository")),
            globalGuideRepo = get<GlobalGuideRepository>(),
            superskillRepo = get<SuperskillDataSource>(),
            moodHelper = get<MoodTitleFormatter>()
        )
    }
    factory {
        HomeDailyUseCase(
            settingsRepository = get<SettingsStore>(),
            behaviorRepository = get<BehaviorRepository>(),
            valueRepository = get<ValueRepository>(named("ValueRepository")),
            subscriptionManager = get<SubscriptionManager>(),
            superskillRepository = get<SuperskillDataSource>()
        )
    }
    factory {
        StaticDataUseCase(
            stringProvider = get<StringProvider>()
        )
    }
    factory {
        MoodTitleFormatter(
            settingsRepository = get<SettingsStore>(),
            stringProvider = get<StringProvider>()
        )
    }
    factory {
        NotificationSetup(
            reminderStore = get<ReminderSettingsStore>(),
            notificationService = get<NotificationService>()
        )
    }
    factory {
        PreferencesWrapper(
            settingsStore = get<SettingsStore>()
        )
    }
    // BehaviorCreationUseCase is bound only under qualifiers, with no default, so an unqualified
    // get<BehaviorCreationUseCase>() finds no definition. This one reads regular values through
    // the "ValueRepository" binding.
    factory(qualifier = named("CreateRegularBehavior")) {
        BehaviorCreationUseCase(
            behaviorRepository = get<BehaviorRepository>(),
            valueRepository = get<ValueRepository>(named("ValueRepository")),
            settingsRepository = get<SettingsStore>(),
            reflectionRepository = get<ReflectionRepository>(),
            skillsUseCase = get<SuperskillProgressStore>(),
            tracker = get<BehaviorTracker>()
        )
    }
    // Identical to the regular variant except that valueRepository comes from the
    // "SpecialsRepository" binding. Keep the other arguments of both definitions in step so the
    // two behave alike apart from the value source.
    factory(qualifier = named("CreateSpecialBehavior")) {
        BehaviorCreationUseCase(
            behaviorRepository = get<BehaviorRepository>(),
            valueRepository = get<ValueRepository>(named("SpecialsRepository")),
            settingsRepository = get<SettingsStore>(),
            reflectionRepository = get<ReflectionRepository>(),
            skillsUseCase = get<SuperskillProgressStore>(),
            tracker = get<BehaviorTracker>()
        )
    }
    factory {
        MelroMexUseCase(
            behaviorRepository = get<BehaviorRepository>(),
            valueRepository = get<ValueRepository>(named("ValueRepository")),
            specialsRepository = get<ValueRepository>(named("SpecialsRepository")),
            globalGuideRepository = get<GlobalGuideRepository>(),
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
        StatisticsUseCase(
            valueRepository = get<ValueRepository>(named("ValueRepository")),
            superskillRepository = get<SuperskillDataSource>(),
            reflectionRepository = get<ReflectionRepository>(),
            superskillProgressStore = get<SuperskillProgressStore>(),
        )
    }
    factory {
        SubscriptionPreferencesHolder(
            reminderStore = get<ReminderSettingsStore>(),
            settingsStore = get<SettingsStore>()
        )
    }
    factory {
        DailyReminderUseCase(
            reminderStore = get<ReminderSettingsStore>(),
            notificationService = get<NotificationService>()
        )
    }
    factory {
        LocaleUseCase(
            repository = get<LocaleRepository>()
        )
    }
    // Each BehaviorDataSource gets its own MoodTitleFormatter, StaticDataUseCase and
    // SuperskillCategoryProvider, because all three are factories in this module.
    factory {
        BehaviorDataSource(
            behaviorRepository = get<BehaviorRepository>(),
            valueRepository = get<ValueRepository>(named("ValueRepository")),
            specialsRepository = get<ValueRepository>(named("SpecialsRepository")),
            staticDataUseCase = get<StaticDataUseCase>(),
            moodHelper = get<MoodTitleFormatter>(),
            superskillCategoryProvider = get<SuperskillCategoryProvider>()
        )
    }
    factory {
        BehaviorPageLoader(
            localeRepository = get<LocaleSource>(),
            remoteSource = get<PageSource>()
        )
    }
    factory {
        ValueSetsSource(
            valueSetRepository = get<ValueRepository>(named("ValueRepository")),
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
            valueSetRepository = get<ValueSetSource>()
        )
    }
    factory {
        JalneRexUseCase(
            skillsStore = get<ValueRepository>(named("ValueRepository")),
            subscriptionManager = get<SubscriptionManager>(),
            reminderSettingsStore = get<ReminderSettingsStore>()
        )
    }
    factory {
        AppSetupUseCase(
            reminderStore = get<ReminderSettingsStore>(),
            valueRepository = get<ValueRepository>(named("ValueRepository")),
            specialsRepository = get<ValueRepository>(named("SpecialsRepository")),
            behaviorRepository = get<BehaviorRepository>(),
            subscriptionManager = get<SubscriptionManager>(),
            staticDataUseCase = get<StaticDataUseCase>()
        )
    }
    // Unqualified default for ValueUseCase, backed by the "ValueRepository" binding. The qualified
    // "GetSpecialValue" definition does not replace it.
    factory {
        ValueUseCase(
            valueRepository = get<ValueRepository>(named("ValueRepository")),
            reminderStore = get<ReminderSettingsStore>(),
            subscriptionManager = get<SubscriptionManager>()
        )
    }
    // Same constructor as the default ValueUseCase, but backed by the specials repository. Callers
    // must pass named("GetSpecialValue") to get it; without the qualifier they receive the regular
    // one.
    factory(qualifier = named("GetSpecialValue")) {
        ValueUseCase(
            valueRepository = get<ValueRepository>(named("SpecialsRepository")),
            reminderStore = get<ReminderSettingsStore>(),
            subscriptionManager = get<SubscriptionManager>()
        )
    }
    factory {
        ValueSettingsUseCase(
            valueRepository = get<ValueRepository>(named("ValueRepository")),
            reminderStore = get<ReminderSettingsStore>(),
            subscriptionManager = get<SubscriptionManager>()
        )
    }
    factory {
        ResponseDependencies(
            settingsStore = get<SettingsStore>(),
            valueRepository = get<ValueRepository>(named("ValueRepository")),
            specialsRepository = get<ValueRepository>(named("SpecialsRepository")),
            behaviorRepository = get<BehaviorRepository>(),
            superskillRepository = get<SuperskillDataSource>(),
            skillsUseCase = get<SuperskillProgressStore>()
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
            reminderStore = get<ReminderSettingsStore>(),
            notificationService = get<NotificationService>()
        )
    }
    factory {
        SettingsAnalyticsHolder(
            reminderStore = get<ReminderSettingsStore>(),
            tracker = get<BehaviorTracker>()
        )
    }
    factory {
        SessionDependencies(
            valueSetRepository = get<ValueSetSource>(),
            reminderStore = get<ReminderSettingsStore>(),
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
            reminderStore = get<ReminderSettingsStore>(),
            settingsRepository = get<SettingsStore>()
        )
    }
    factory {
        LocaleHolder(
            repository = get<LocaleRepository>()
        )
    }
    factory {
        SuperskillUseCase(
            reminderSettingsStore = get<ReminderSettingsStore>(),
            valueRepository = get<ValueRepository>(named("ValueRepository")),
            superskillDataSource = get<SuperskillDataSource>(),
            subscriptionManager = get<SubscriptionManager>()
        )
    }
    factory {
        SuperskillCategoryProvider(
            superskillDataSource = get<SuperskillDataSource>()
        )
    }
    factory {
        GetGlobalGuidesUseCase(
            repository = get<GlobalGuideRepository>()
        )
    }
    factory {
        ScreenAnalyticsHolder(
            tracker = get<BehaviorTracker>()
        )
    }
    factory {
        AnalyticsHolder(
            tracker = get<BehaviorTracker>()
        )
    }
    // Depends on SuperskillUseCase from this module, so building one AggregatedDataSource also
    // builds a new SuperskillUseCase with its own four dependencies.
    factory {
        AggregatedDataSource(
            behaviorRepository = get<BehaviorRepository>(),
            reflectionRepository = get<ReflectionRepository>(),
            superskillProgressStore = get<SuperskillProgressStore>(),
            pelleVoDataSource = get<SuperskillDataSource>(),
            pellevoUseCase = get<SuperskillUseCase>()
        )
    }
}
