/*
 * Holds the authentication source and disposables disposed with the view model; navigation replays
 * the latest request to late subscribers, connecting on the first subscription.
 */
package app.presentation.home

import app.data.ValueSetSource
import app.pageflow.NavigationViewModel
import io.reactivex.disposables.CompositeDisposable

class HomeViewModel(val authentication: ValueSetSource)
        : NavigationViewModel() {

    val disposables = CompositeDisposable()

    val navigation = requests
            .replay(1)
            .autoConnect()

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
