package app.behavior

import app.data.AppLocale
import app.data.LocaleRepository

/**
 * Keeps a private LocaleRepository reference under the name localeManager.
 */
class LocaleUseCase(private val localeManager: LocaleRepository) {
    fun getSupportedLocales(): List<AppLocale> = localeManager.availableLocales()

    fun getCurrentLocale(): AppLocale = localeManager.currentLocale()

}
