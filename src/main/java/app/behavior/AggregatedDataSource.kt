/*
 * Holds the repositories that aggregation reads from and writes to, and defines AggregatedData,
 * the value passed between combining and saving. AggregatedDataSaver reaches the reflection and
 * superskill progress stores through this holder's properties. AggregatedData is a plain class
 * whose equals, hashCode and toString are written out by hand over all five fields.
 */
package app.behavior

import app.data.BehaviorRepository
import app.data.ReflectionRepository
import app.data.SuperskillCategoryIdentifier
import app.data.SuperskillDataSource
import app.data.SuperskillProgressStore
import com.privebex.app.domain.SuperskillIdentifier
import org.threeten.bp.LocalDate

/**
 * getFilteredPellevoUseCase is only a constructor parameter, not a property, so it is not kept
 * after construction.
 */
class AggregatedDataSource internal constructor(
    val behaviorRepository: BehaviorRepository,
    val superskillCategoryRepository: SuperskillDataSource,
    getFilteredPellevoUseCase: SuperskillUseCase,
    val behaviorStatisticsRepository: ReflectionRepository,
    val superskillStatisticsRepository: SuperskillProgressStore
) {

    /**
     * Snapshot of counts and streak; AggregatedDataCombiner fills streak and
     * lastBehaviorCreationDate from a single pair.
     */
    class AggregatedData(
        val behaviorCount: Int,
        val superskillCounts: Map<SuperskillIdentifier, Int>,
        val categoryCounts: Map<SuperskillCategoryIdentifier, Int>,
        val streak: Int,
        val lastBehaviorCreationDate: LocalDate?
    ) {

        /**
         * Value equality over all five fields; the maps compare by entries, and a null date equals
         * only another null date.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AggregatedData) return false

            if (behaviorCount != other.behaviorCount) return false
            if (superskillCounts != other.superskillCounts) return false
            if (categoryCounts != other.categoryCounts) return false
            if (streak != other.streak) return false
            if (lastBehaviorCreationDate != other.lastBehaviorCreationDate) return false

            return true
        }

        /**
         * Uses the 31-multiplier scheme over the same fields as equals, so equal objects hash
         * alike; a null date adds 0.
         */
        override fun hashCode(): Int {
            var result = behaviorCount
            result = 31 * result + superskillCounts.hashCode()
            result = 31 * result + categoryCounts.hashCode()
            result = 31 * result + streak
            result = 31 * result + (lastBehaviorCreationDate?.hashCode() ?: 0)
            return result
        }

        /**
         * Names every field in constructor order.
         */
        override fun toString(): String {
            return "AggregatedData(behaviorCount=$behaviorCount, " +
                    "superskillCounts=$superskillCounts, " +
                    "categoryCounts=$categoryCounts, " +
                    "streak=$streak, " +
                    "lastBehaviorCreationDate=$lastBehaviorCreationDate)"
        }
    }
}
