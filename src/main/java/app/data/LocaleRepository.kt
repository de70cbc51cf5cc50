/*
 * Extends LocaleSource with reading the current locale, listing available locales and selecting
 * one by key.
 */
package app.data

interface LocaleRepository : LocaleSource {
    fun currentLocale(): AppLocale
    fun availableLocales(): List<AppLocale>
    fun selectLocale(key: String)
}
