/*
 * Publishes navigation requests through one subject; requests exposes it through hide(), so
 * consumers cannot emit.
 */
package app.pageflow

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class NavigationRouter {
    val requestPublishSubject: PublishSubject<NavigationRequest> = PublishSubject.create<NavigationRequest>()
    val requests: Observable<NavigationRequest> = requestPublishSubject.hide()
}
