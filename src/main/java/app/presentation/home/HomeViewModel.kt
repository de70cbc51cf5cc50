package app.presentation.home

import app.data.ValueSetSource
import app.pageflow.NavigationViewModel
import i.b.v.a

class HomeViewModel(private val authentication: ValueSetSource)
        : NavigationViewModel() {

    private val disposables = a()

    /**
     * replay(1) gives late subscribers the latest navigation event, and autoConnect starts on the
     * first subscriber.
     */
    val navigation = navigationSource
            .replay(1)
            .autoConnect()

    override fun onCleared() {
        super.onCleared()
        disposables.m()
    }
}
