package app.persistence

import io.reactivex.functions.Consumer

class ErrorForwardingObserver<T>(private val observer: i.b.c0.a<T>) : Consumer<Throwable> {
    /**
     * The throwable is dropped; only observer.a() is called, with no argument.
     */
    override fun accept(t: Throwable) {
        observer.a()
    }
}
