/*
 * Exposes a LocaleRepository as its only property.
 */
package app.behavior

import app.data.LocaleRepository

class LocaleHolder internal constructor(
    val localeManager: LocaleRepository
)
