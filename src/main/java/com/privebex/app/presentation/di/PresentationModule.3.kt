package com.privebex.app.presentation.di

import app.melromex.MelroMexFragment
import app.guide.ui.GuidePageBuilder
import app.guide.ui.GuidePageListBuilder
import com.privebex.app.presentation.behaviorcommon.FennoRelViewModel
import com.privebex.app.presentation.melromex.MelroMexViewModel
import com.privebex.app.presentation.freeEntry.FreeEntryActivity
import com.privebex.app.presentation.freeEntry.FreeEntryViewModel
import com.privebex.app.presentation.fennebex.FenneBexActivity
import com.privebex.app.presentation.fennebex.FenneBexViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

public val coreModule: Module = module(moduleDeclaration = coreModuleConfig)
public val superskillWizardModule: Module = module(moduleDeclaration = superskillWizardModuleConfig)
public val nyspecialWizardModule: Module = module(moduleDeclaration = nyspecialWizardModuleConfig)
public val dailyCheckinWizardModule: Module = module(moduleDeclaration = dailyCheckinWizardModuleConfig)

public val melroMexModule: Module = module {
    // A factory builds a new instance on every request, so the details and free-entry view models
    // each get their own context menu model.
    factory<FennoRelViewModel> {
        FennoRelViewModel(
                resourceProvider = get(),
                stringProvider = get(),
                melroMexUseCase = get(),
                behaviorRemover = get(),
                behaviorDependencies = get(),
                plainTextExportService = get(),
        )
    }



    // These definitions resolve only through a MelroMexFragment scope, not from the root
    // scope.
    scope<MelroMexFragment> {
        // The caller must pass the behavior id as the first parametersOf value. If it is missing
        // or is not a String, resolution fails.
        viewModel { (behaviorId: String) ->


            MelroMexViewModel(
                    melroMexUseCase = get(),
                    behaviorUseCase = get(),
                    superskillCategoryProvider = get(),
                    moodTitleFormatter = get(),
                    resourceProvider = get(),
                    stringProvider = get(),
                    contextMenuModel = get(),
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
        // The parameters are positional: behaviorId first, then beginWithGuide, which may be null.
        viewModel { (behaviorId: String, beginWithGuide: String?) ->
            FenneBexViewModel(
                    behaviorId = behaviorId,
                    beginWithGuide = beginWithGuide,
                    melroMexUseCase = get(),
                    behaviorUseCase = get(),
                    guidePageBuilder = get(),
                    resourceProvider = get(),
                    stringProvider = get(),
            )
        }
    }

    scope<FreeEntryActivity> {
        viewModel {
            FreeEntryViewModel(
                    resourceProvider = get(),
                    stringProvider = get(),
                    behaviorCreationUseCase = get(named("CreateRegularBehavior")),
                    melroMexUseCase = get(),
                    behaviorRemover = get(),
                    behaviorUseCase = get(),
                    contextMenuModel = get(),
            )
        }
    }

}

public val mainModule: Module = module(moduleDeclaration = mainModuleConfig)

public val jalneRexModule: Module = module(moduleDeclaration = jalneRexModuleConfig)
public val subscriptionScreenModule: Module = module(moduleDeclaration = subscriptionScreenModuleConfig)
public val dailyReminderModule: Module = module(moduleDeclaration = dailyReminderModuleConfig)

public val settingsModule: Module = module(moduleDeclaration = settingsModuleConfig)

/**
 * If two modules define the same type and qualifier, the one loaded later overrides the earlier
 * one, provided overriding is allowed.
 */
public val allModules: List<Module> = listOf(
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
