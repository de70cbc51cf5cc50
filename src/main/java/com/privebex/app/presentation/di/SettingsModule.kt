/*
 * Koin declarations that give each settings fragment its own scope holding one view model; the
 * main screen's definition sits in a ScopeDSL helper.
 */
package com.privebex.app.presentation.di

import app.settings.SettingsExportFragment
import app.settings.SettingsExportViewModel
import app.settings.SettingsMainFragment
import app.settings.SettingsSupportFragment
import com.privebex.app.presentation.settings.SettingsSupportViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import app.settings.SettingsMainViewModel
import org.koin.dsl.ScopeDSL
import org.koin.dsl.ModuleDeclaration

internal val settingsModuleConfig: ModuleDeclaration = {
    scope<SettingsMainFragment> { settingsMainScope() }
    scope<SettingsSupportFragment> { viewModel { SettingsSupportViewModel(get(), get(), get()) } }
    scope<SettingsExportFragment> { viewModel { SettingsExportViewModel(get(), get(), get()) } }
}

/**
 * Being an extension on ScopeDSL, this can only be called inside a scope block; it resolves ten
 * constructor dependencies by type.
 */
private fun ScopeDSL.settingsMainScope() = viewModel {
    SettingsMainViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
}
