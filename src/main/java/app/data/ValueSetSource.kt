/*
 * Streams User data through observeValueSets, and sync returns a Completable.
 */
package app.data

import io.reactivex.Completable
import io.reactivex.Observable

interface ValueSetSource {
    fun observeValueSets(): Observable<User>

    fun sync(): Completable

}
