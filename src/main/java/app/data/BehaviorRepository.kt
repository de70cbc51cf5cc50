/*
 * Declares a reactive store for Behavior records and the statistics derived from them. Writes
 * return RxJava Completables, which do nothing until subscribed, and reads return Observables that
 * callers subscribe to for values. initAsync is the only asynchronous lifecycle call; refresh and
 * clearCache return nothing.
 */
package app.data

import com.privebex.app.domain.Behavior
import com.privebex.app.domain.Signal
import com.privebex.app.domain.SuperskillIdentifier
import io.reactivex.Completable
import io.reactivex.Observable
import org.threeten.bp.LocalDate

interface BehaviorRepository {

    fun initAsync(): Completable

    fun refresh()

    fun clearCache()

    fun saveBehavior(behavior: Behavior): Completable

    /**
     * deleteBehavior takes the whole Behavior, while removeBehavior needs only its id.
     */
    fun deleteBehavior(behavior: Behavior): Completable

    fun removeBehavior(behaviorId: String): Completable

    fun getBehavior(id: String): Observable<Behavior>

    fun observeBehaviors(): Observable<List<Behavior>>

    /**
     * Takes the date as a String, unlike getNumberOfConsecutiveDaysWithBehaviorSinceToday, which uses LocalDate.
     */
    fun observeBehaviorsFor(date: String): Observable<List<Behavior>>

    /**
     * The LocalDate half of the pair is nullable, so callers must handle a missing date alongside
     * the day count.
     */
    fun getNumberOfConsecutiveDaysWithBehaviorSinceToday(): Observable<Pair<Int, LocalDate?>>

    fun getBehaviorsCount(): Observable<Int>

    fun getDistinctBehaviorSuperskillCounts(): Observable<Map<SuperskillIdentifier, Int>>

    fun getDistinctBehaviorCategoryCounts(): Observable<Map<SuperskillCategoryIdentifier, Int>>

    fun observeSignal(): Observable<Signal>

    /**
     * from and to are plain Ints, not LocalDate values like the other date-based queries.
     */
    fun observeBehaviorsBetween(from: Int, to: Int): Observable<List<Behavior>>
}
