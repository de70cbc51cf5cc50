/*
 * Builds an Observable of page lists from an initial read followed by reads triggered by the
 * locale source, all through the same PageSource and subscribed on the io scheduler.
 */
package app.behavior

import app.data.LocaleSource
import app.data.Page
import app.data.PageSource
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.observable.ObservableConcatMap
import io.reactivex.internal.util.ErrorMode
import io.reactivex.schedulers.Schedulers

/**
 * Emits the pages once and again after every locale change.
 */
class BehaviorPageLoader constructor(
    val localeChangeProvider: LocaleSource,
    val pageProvider: PageSource
) {

    fun loadPages(): Observable<List<Page>> {
        // Observable.just calls getPages right away, on the thread calling loadPages; subscribeOn
        // only moves the emission.
        val sources = arrayOf<ObservableSource<List<Page>>>(
            Observable.just(pageProvider.getPages()).subscribeOn(Schedulers.io()),
            localeChangeProvider.observeLocale()
                .subscribeOn(Schedulers.io())
                .map {
                    // The locale value itself is ignored; each locale emission just triggers a
                    // fresh read.
                    pageProvider.getPages()
                }
        )
        // Subscribes to the sources one after another
        return ObservableConcatMap<ObservableSource<List<Page>>, List<Page>>(
            Observable.fromArray(*sources),
            Functions.identity<ObservableSource<List<Page>>>(),
            Flowable.bufferSize(),
            ErrorMode.BOUNDARY
        )
    }
}
