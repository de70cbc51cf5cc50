/*
 * Exposes the repository's signal stream, subscribed on the io scheduler and delivered on the
 * computation scheduler.
 */
package app.behavior

import app.data.BehaviorRepository
import com.privebex.app.domain.Signal
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class SignalsProvider(
    private val behaviorRepository: BehaviorRepository,
) {
    fun getSignals(): Observable<Signal> {
        return behaviorRepository
            .observeSignal()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
    }
}
