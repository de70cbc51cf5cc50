package app.data

import i.b.l_2

/**
 * Exposes observation only; LocaleRepository extends it with listing and selection.
 */
interface LocaleSource {
    fun observeLocale(): l_2<AppLocale>
}
