package app.behavior

import app.data.LocaleRepository

/**
 * Keeps a LocaleRepository reference under the name localeManager.
 */
class LocaleUseCase(val localeManager: LocaleRepository) {

}
