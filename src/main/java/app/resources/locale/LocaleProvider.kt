package app.resources.locale

import app.data.ValueSetSource

/**
 * Locale source built by CoreLocaleDefinition over the user's value sets.
 */
class LocaleProvider(private val valueSetSource: ValueSetSource)
