/*
 * Holds the value, superskill category and statistics sources for superskill statistics, and
 * defines the nested result types: one overall record wrapping a pellevoCount with per-value
 * totals, plus a map of category group records that each list per-category counts.
 */
package app.behavior

import app.data.ReflectionRepository
import app.data.SuperskillDataSource
import app.data.SuperskillProgressStore
import app.data.ValueRepository

class SuperskillStatsUseCase(
        val valueRepository: ValueRepository,
        val superskillCategoryRepository: SuperskillDataSource,
        val behaviorStatisticsRepository: ReflectionRepository,
        val superskillStatisticsRepository: SuperskillProgressStore
) {

    data class ResponseBehaviorsStatistics(
            val totalBehaviors: Int,
            val behaviorStreak: Int,
            val superskillStats: ResponseSuperskillStats,
            val categoryStats: Map<String, ResponseCategoryGrpupStats>
    )

    /**
     * groupId is repeated in each ResponseCategoryStats entry, so a nested entry carries its group
     * without its parent.
     */
    data class ResponseCategoryGrpupStats(
            val groupId: String,
            val totalCount: Int,
            val categoryStats: List<ResponseCategoryStats>
    )

    data class ResponseCategoryStats(
            val id: String,
            val groupId: String,
            val title: String,
            val count: Int
    )

    data class ResponseSuperskillStats(
            val pellevoCount: Int,
            val valueDistribution: List<ResponseValueStats>
    )

    data class ResponseValueStats(
            val valueId: String,
            val title: String,
            val totalCount: Int
    )
}
