package app.pageflow

import androidx.lifecycle.ViewModel
import io.reactivex.Observable

/**
 * Owns a NavigationRouter whose request stream ends when this view model is cleared.
 */
open class NavigationViewModel : ViewModel() {

    val navigator = NavigationRouter()
    val requests: Observable<NavigationRequest> = navigator.requests

    override fun onCleared() {
        "$this CLEARED"
        // Completes the stream so subscribers see onComplete and no further requests arrive.
        navigator.requestSubject.onComplete()
    }

    open fun navigateTo(action: Int) {
        navigator.requestSubject.onNext(NavigationRequest(action))
    }

    open fun navigate(navigationRequest: NavigationRequest) {
        navigator.requestSubject.onNext(navigationRequest)
    }
}
