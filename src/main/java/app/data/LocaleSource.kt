/*
 * Exposes the app's locale as an Observable stream of AppLocale values.
 */
package app.data

import io.reactivex.Observable

interface LocaleSource {
    fun observeLocale(): Observable<AppLocale>
}
