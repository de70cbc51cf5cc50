package app.persistence

import io.reactivex.functions.Consumer
import io.reactivex.subjects.Subject

class ErrorForwardingObserver<T>(private val observer: Subject<T>) : Consumer<Throwable> {
    /**
     * The throwable is dropped; only observer.onComplete() is called, with no argument.
     */
    override fun accept(t: Throwable) {
        observer.onComplete()
    }
}
