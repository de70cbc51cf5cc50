package app.persistence

import io.reactivex.functions.Consumer
import io.reactivex.subjects.Subject

class ErrorForwardingObserver<T>(private val observer: Subject<T>) : Consumer<Throwable> {
    /**
     * The throwable is passed on to observer.onError().
     */
    override fun accept(t: Throwable) {
        observer.onError(t)
    }
}
