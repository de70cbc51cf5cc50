/*
 * Declares the Koin dependency graph for the presentation layer and gathers it into one list of
 * modules for the app to load. Most screen view models are declared inside a scope named after
 * their fragment or activity. Objects marked scoped live once per scope instance, and bindings
 * such as PageSource or DateRangeFormatter can be found only there. Values known only at the call
 * site, such as a behavior id or a wizard config and state, arrive as definition parameters and
 * are destructured in the lambdas. String qualifiers choose between several bindings of one type,
 * and each definition only records how to build something; nothing is created until a lookup asks
 * for it.
 */
package com.privebex.app.presentation.di

import app.data.LocaleSource
import app.data.PageSource
import app.resources.SuperskillResourceProvider
import app.pageflow.RelativeDateFormatter
import app.home.daily.HomeFragment
import app.home.daily.HomeViewModel
import app.presentation.onboarding.OnboardingViewModel
import com.privebex.app.presentation.MainViewModel
import com.privebex.app.presentation.behaviors.BehaviorsFragment
import com.privebex.app.presentation.behaviors.BehaviorsViewModel
import com.privebex.app.presentation.behaviors.PositionalBehaviorsDataSource
import com.privebex.app.presentation.dailyreminder.DailyReminderActivity
import com.privebex.app.presentation.dailyreminder.DailyReminderViewModel
import app.presentation.onboarding.OnboardingFragment
import com.privebex.app.presentation.onboarding.OnboardingPageProvider
import app.pellevo.list.PellevoFragment
import com.privebex.app.presentation.pellevo.PellevoViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import app.statistics.main.StatisticsViewModel
import app.behavior.BehaviorPageLoader
import app.resources.DateRangeFormatter
import org.koin.dsl.ModuleDeclaration
import org.koin.dsl.module
import com.privebex.app.presentation.model.WizardConfig
import com.privebex.app.presentation.wizard.WizardViewModel
import com.privebex.app.presentation.wizard.flows.WizardFlowViewModel
import com.privebex.app.presentation.wizard.superskill.SuperskillWizardActivity
import app.melromex.MelroMexFragment
import app.guide.ui.GuidePageBuilder
import app.guide.ui.GuidePageListBuilder
import com.privebex.app.presentation.behaviorcommon.FennoRelViewModel
import com.privebex.app.presentation.melromex.MelroMexViewModel
import com.privebex.app.presentation.freeEntry.FreeEntryActivity
import com.privebex.app.presentation.freeEntry.FreeEntryViewModel
import com.privebex.app.presentation.fennebex.FenneBexActivity
import com.privebex.app.presentation.fennebex.FenneBexViewModel
import org.koin.core.module.Module
import app.wizard.superskill.WizardViewModelFactory
import app.wizard.superskill2.SuperskillWizardViewModelFactory
import com.privebex.app.presentation.wizard.nyspecial.NYSpecialWizardActivity

/**
 * Runs with a Module as receiver when mainModule is built below. MainViewModel and
 * StatisticsViewModel sit at the root, so they resolve without any screen scope, while the other
 * view models here need their matching fragment scope.
 */
val mainModuleConfig: ModuleDeclaration = {
    viewModel {
        // Each get() is resolved by the type of the constructor parameter in that position.
        MainViewModel(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel { StatisticsViewModel(get(), get()) }

    scope(named<OnboardingFragment>()) {
        // PageSource resolves only inside an OnboardingFragment scope, not from the root.
        scoped<PageSource> { OnboardingPageProvider(get()) }
        // The loader needs this scope's PageSource, so it is defined here rather than in the root.
        factory {
            // As a factory, every request builds a new loader, but all loaders in one scope share
            // that scope's single PageSource.
            BehaviorPageLoader(
                localeChangeProvider = get<LocaleSource>(),
                pageProvider = get<PageSource>()
            )
        }
        // Because it is declared in the same scope, its get() calls can reach the scoped
        // PageSource and the loader above.
        viewModel { OnboardingViewModel(get(), get()) }
    }

    scope(named<HomeFragment>()) {
        viewModel {
            // The third argument takes the binding qualified as "Behaviors". A plain get() does
            // not match a qualified definition, so the qualifier must stay in step with the one on
            // that binding.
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
            // The explicit type makes this get() resolve a SuperskillResourceProvider.
            PellevoViewModel(get(), resourceProvider)
        }
    }

    scope(named<BehaviorsFragment>()) {
        // One formatter per BehaviorsFragment scope, exposed only as DateRangeFormatter.
        // androidContext() needs the Android context to have been registered when Koin was
        // started.
        scoped<DateRangeFormatter> { RelativeDateFormatter(androidContext()) }
        viewModel {
            // The data-source factory is built anew each time the view model is created, from six
            // dependencies resolved in this scope. Its fourth dependency uses the same "Behaviors"
            // qualifier as HomeViewModel's.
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

val dailyReminderModuleConfig: ModuleDeclaration = {
    scope(named<DailyReminderActivity>()) {
        // A single SharedState per DailyReminderActivity scope, so every definition in that scope
        // that asks for it receives the same object.
        scoped { DailyReminderViewModel.SharedState() }
        // The Boolean must be supplied through parametersOf where the view model is requested, and
        // it is passed on unchanged.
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

val superskillWizardModuleConfig: ModuleDeclaration = {
    scope(named<SuperskillWizardActivity>()) {
        // it is this definition's parameter holder, handed on as is. The binding needs no
        // qualifier because each wizard activity scope holds its own.
        scoped<WizardFlowViewModel.Factory> { SuperskillWizardViewModelDefinition(it) }
        scoped<WizardViewModel.WizardViewModelFactory>(named("SuperskillWizard")) { WizardViewModelDefinition(it) }
        // Resolves the scope's "SuperskillWizard" factory and forwards both values to its create.
        // The state may be null, but it must still be passed as the second parameter.
        factory { (config: WizardConfig, state: WizardViewModel.State?) ->
            get<WizardViewModel.WizardViewModelFactory>(named("SuperskillWizard")).create(config, state)
        }
    }
}

val nyspecialWizardModuleConfig: ModuleDeclaration = {
    // The superskill wizard's flow, over the specials: their values and their behavior creation.
    scope(named<NYSpecialWizardActivity>()) {
        // The third dependency is the binding qualified as "GetSpecialValue". This is what sets
        // this flow factory apart from a plain superskill one.
        scoped<WizardFlowViewModel.Factory> { SuperskillWizardViewModelFactory(get(), get(), get(named("GetSpecialValue")), get(), get()) }
        scoped<WizardViewModel.WizardViewModelFactory>(named("NYSpecialWizard")) {
            // Behavior creation here uses the "CreateSpecialBehavior" qualifier, unlike
            // FreeEntryViewModel, which uses "CreateRegularBehavior".
            WizardViewModelFactory(get(named("CreateSpecialBehavior")), get(), get())
        }
        factory { (config: WizardConfig, state: WizardViewModel.State?) ->
            get<WizardViewModel.WizardViewModelFactory>(named("NYSpecialWizard")).create(config, state)
        }
    }
}

/**
 * Each module() call runs its declaration lambda on a fresh Module, recording its definitions.
 */
public val coreModule: Module = module(moduleDeclaration = coreModuleConfig)
public val superskillWizardModule: Module = module(moduleDeclaration = superskillWizardModuleConfig)
public val nyspecialWizardModule: Module = module(moduleDeclaration = nyspecialWizardModuleConfig)
public val dailyCheckinWizardModule: Module = module(moduleDeclaration = dailyCheckinWizardModuleConfig)

public val melroMexModule: Module = module {
    // A root-level factory, so each lookup builds a new instance. MelroMexViewModel and
    // FreeEntryViewModel therefore each receive their own, rather than a shared one.
    factory<FennoRelViewModel> {
        FennoRelViewModel(
                resourceProvider = get(),
                stringProvider = get(),
                getBehaviorUseCase = get(),
                removeBehaviorUseCase = get(),
                updateBehaviorStatusUseCase = get(),
                plainTextExportService = get(),
        )
    }



    // These definitions resolve only through a MelroMexFragment scope, not from the root
    // scope.
    scope<MelroMexFragment> {
        // behaviorId is the first definition parameter. fennoRelViewModel falls back to the root
        // factory above, because this scope has no binding of its own for it.
        viewModel { (behaviorId: String) ->


            MelroMexViewModel(
                    getBehaviorUseCase = get(),
                    updateMelroMexUseCase = get(),
                    getSuperskillCategoriesUseCase = get(),
                    moodsUseCase = get(),
                    resourceProvider = get(),
                    stringProvider = get(),
                    fennoRelViewModel = get(),
                    behaviorId = behaviorId,

                    )
        }
    }


    scope<FenneBexActivity> {
        // One GuidePageListBuilder exists per FenneBexActivity scope. It is bound to
        // GuidePageBuilder so that the view model's get() finds it.
        scoped<GuidePageBuilder> {
            GuidePageListBuilder(stringProvider = get())
        }
        // Both parameters must be supplied in this order. beginWithGuide may be null and becomes
        // startGuideId.
        viewModel { (behaviorId: String, beginWithGuide: String?) ->
            FenneBexViewModel(
                    topicId = behaviorId,
                    startGuideId = beginWithGuide,
                    getBehaviorUseCase = get(),
                    updateMelroMexUseCase = get(),
                    guidePageViewModelFactory = get(),
                    resourceProvider = get(),
                    stringProvider = get(),
            )
        }
    }

    scope<FreeEntryActivity> {
        viewModel {
            // No parameters are taken, so this view model is built from scope and root bindings
            // alone.
            FreeEntryViewModel(
                    resourceProvider = get(),
                    stringProvider = get(),
                    createBehaviorUseCase = get(named("CreateRegularBehavior")),
                    getBehaviorUseCase = get(),
                    removeBehaviorUseCase = get(),
                    updateMelroMexUseCase = get(),
                    fennoRelViewModel = get(),
            )
        }
    }

}

/**
 * Kotlin initializes top-level properties in file order, so mainModuleConfig is already set by the
 * time this line runs.
 */
public val mainModule: Module = module(moduleDeclaration = mainModuleConfig)

public val jalneRexModule: Module = module(moduleDeclaration = jalneRexModuleConfig)
public val subscriptionScreenModule: Module = module(moduleDeclaration = subscriptionScreenModuleConfig)
public val dailyReminderModule: Module = module(moduleDeclaration = dailyReminderModuleConfig)

public val settingsModule: Module = module(moduleDeclaration = settingsModuleConfig)

/**
 * Collects all ten modules. It is declared last so that every module it refers to has already been
 * initialized when the list is built.
 */
public val presentationModules: List<Module> = listOf(
        coreModule,
        mainModule,
        superskillWizardModule,
        nyspecialWizardModule,
        dailyCheckinWizardModule,
        settingsModule,
        dailyReminderModule,
        subscriptionScreenModule,
        jalneRexModule,
        melroMexModule,
)
