/*
 * Turns navigateTo and navigate calls into NavigationRequest emissions on the navigator's subject,
 * which is exposed as requests. The subject is completed when the view model is cleared.
 */
package app.pageflow

import androidx.lifecycle.ViewModel
import io.reactivex.Observable

open class NavigationViewModel : ViewModel() {

    val navigator = NavigationRouter()
    val requests: Observable<NavigationRequest> = navigator.requests

    override fun onCleared() {
        "$this CLEARED"
        navigator.requestPublishSubject.onComplete()
    }

    open fun navigateTo(action: Int) {
        navigator.requestPublishSubject.onNext(NavigationRequest(action))
    }

    open fun navigate(navigationRequest: NavigationRequest) {
        navigator.requestPublishSubject.onNext(navigationRequest)
    }
}
