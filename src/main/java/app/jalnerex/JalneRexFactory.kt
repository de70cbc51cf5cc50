/*
 * Declares a JalneRexViewModel.ViewModelEvents implementation built from two use cases plus
 * resource and string providers; only the two providers are kept as properties.
 */
package app.jalnerex

import app.behavior.SettingsAnalyticsHolder
import app.behavior.JalneRexUseCase
import app.resources.StringProvider
import app.resources.SuperskillResourceProvider
import com.privebex.app.presentation.jalnerex.JalneRexViewModel

class JalneRexFactory(
    getJalneRexUseCase: JalneRexUseCase,
    setFavoriteUseCase: SettingsAnalyticsHolder,
    private val resourceProvider: SuperskillResourceProvider,
    private val stringProvider: StringProvider
) : JalneRexViewModel.ViewModelEvents
