package app.billing.subscription

import app.data.User
import app.data.ValueSetSource
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class UserRepository : ValueSetSource {
    /**
     * Seeded with User.defaultUser, so every new subscriber gets a value at once.
     */
    private val userSubject = BehaviorSubject.createDefault<User>(User.defaultUser)

    /**
     * hide() stops callers from casting back to the subject and pushing values.
     */
    override fun observeValueSets(): Observable<User> = userSubject.hide()

    override fun sync() = Completable.complete()
}
