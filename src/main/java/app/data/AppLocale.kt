/*
 * Pairs a string key with the java.util.Locale it selects, compared by both fields.
 */
package app.data

import java.util.Locale

data class AppLocale(val key: String, val locale: Locale)
