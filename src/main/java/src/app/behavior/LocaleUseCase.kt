package app.behavior

import app.data.LocaleRepository

/**
 * Keeps a private LocaleRepository reference under the name localeManager.
 */
class LocaleUseCase(private val localeManager: LocaleRepository) {

}
