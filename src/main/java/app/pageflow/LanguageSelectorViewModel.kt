/*
 * Exposes the available locales and the current one as observable language items for data binding.
 * Both are read once at construction. After that, each change to selectedLanguage passes its key
 * to the locale holder's manager, so setting that field is how a selection is applied.
 */
package app.pageflow

import androidx.databinding.Observable
import androidx.databinding.ObservableField
import app.behavior.LocaleHolder
import app.behavior.LocaleUseCase
import app.data.AppLocale
import app.presentation.insights.LanguageItem
import app.resources.StringProvider
import com.privebex.app.R

class LanguageSelectorViewModel(
    private val stringProvider: StringProvider,
    getLocalizationDetailsUseCase: LocaleUseCase,
    updateCurrentLocaleUseCase: LocaleHolder
) {
    val languages = ObservableField<List<LanguageItem>>()
    val selectedLanguage = ObservableField<LanguageItem>()

    init {
        val supportedLocales = getLocalizationDetailsUseCase.localeManager.availableLocales()
        val currentLocale = getLocalizationDetailsUseCase.localeManager.currentLocale()

        languages.set(
            supportedLocales.map {
                it.toLanguageItem()
            }
        )

        // Set before the callback is attached, so the initial value does not call selectLocale.
        selectedLanguage.set(currentLocale.toLanguageItem())
        selectedLanguage.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val currentItem = selectedLanguage.get()
                currentItem?.key?.let {
                    updateCurrentLocaleUseCase.localeManager.selectLocale(it)
                }
            }
        })
    }

    /**
     * Each item gets the same label string. The title is the locale named in its own language with
     * the first letter capitalized, e.g. French gives Français.
     */
    private fun AppLocale.toLanguageItem(): LanguageItem {
        return LanguageItem(
            key,
            stringProvider.getString2(R.string.settings_language_button_label),
            locale.getDisplayName(locale).capitalize()
        )
    }
}
