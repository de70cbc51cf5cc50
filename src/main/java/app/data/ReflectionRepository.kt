/*
 * Stores reflection ratings keyed by LocalDate: a count and the latest date-rating pair come back
 * as Singles, and save, update and delete are Completables.
 */
package app.data

import io.reactivex.Completable
import io.reactivex.Single
import org.threeten.bp.LocalDate

interface ReflectionRepository {
    fun countReflections(): Single<Int>

    fun updateReflection(reflectionDate: LocalDate, reflectionRating: Int): Completable

    fun saveReflection(reflectionDate: LocalDate, reflectionRating: Int): Completable

    /**
     * Deletion is selected by rating value, not by date.
     */
    fun deleteReflection(rating: Int): Completable

    fun observeLatestReflection(): Single<Pair<LocalDate, Int>>
}
