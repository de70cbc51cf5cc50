package app.data

import i.b.a
import i.b.r
import org.threeten.bp.LocalDate

interface ReflectionRepository {
    fun countReflections(): r<Int>

    fun updateReflection(reflectionDate: LocalDate, reflectionRating: Int): a

    fun saveReflection(reflectionDate: LocalDate, reflectionRating: Int): a

    /**
     * Deletes by rating alone; save and update also take a date.
     */
    fun deleteReflection(rating: Int): a

    fun observeLatestReflection(): r<Pair<LocalDate, Int>>
}
