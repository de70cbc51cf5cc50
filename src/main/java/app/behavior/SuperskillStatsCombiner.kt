/*
 * Merges the total behavior count, per-superskill counts, per-category counts and a streak pair
 * into ResponseBehaviorsStatistics, acting as StatsZipMapper's zipper. Superskill counts are kept
 * only for values in valuesById and summed per value. Category counts are grouped by group id,
 * with the two feeling groups merged, and matched against itemsByCategory for titles. The streak
 * counts only when its date is recent.
 */
package app.behavior

import app.behavior.SuperskillStatsUseCase.ResponseBehaviorsStatistics
import app.behavior.SuperskillStatsUseCase.ResponseCategoryGrpupStats
import app.behavior.SuperskillStatsUseCase.ResponseCategoryStats
import app.behavior.SuperskillStatsUseCase.ResponseSuperskillStats
import app.behavior.SuperskillStatsUseCase.ResponseValueStats
import app.data.SkillValue
import app.data.SuperskillCategory
import app.data.SuperskillCategoryIdentifier
import com.privebex.app.domain.SuperskillIdentifier
import io.reactivex.functions.Function4
import org.threeten.bp.LocalDate

/**
 * Combiner for superskill and category statistics.
 * 
 * @param parent Mapper that zips the statistics sources
 * @param valuesById Map of skill values by ID
 * @param itemsByCategory Map of categories by group ID
 */
class SuperskillStatsCombiner(
    private val parent: StatsZipMapper,
    private val valuesById: Map<String, SkillValue>,
    private val itemsByCategory: Map<String, List<SuperskillCategory>>,
) : Function4<Int, Map<SuperskillIdentifier, Int>, Map<SuperskillCategoryIdentifier, Int>, Pair<LocalDate?, Number>, ResponseBehaviorsStatistics> {
    
    override fun apply(
        totalBehaviors: Int,
        superskillBehaviorCounts: Map<SuperskillIdentifier, Int>,
        categoryCounts: Map<SuperskillCategoryIdentifier, Int>,
        streak: Pair<LocalDate?, Number>,
    ): ResponseBehaviorsStatistics {
        // Counts whose valueId is not in valuesById are dropped, so they add to neither a value
        // total nor the superskill total.
        val currentSuperskillCounts = superskillBehaviorCounts
            .filterKeys { skillKey -> valuesById.containsKey(skillKey.valueId) }
        // Sums per value, e.g. two pellevo of value v counted 3 and 2 give v = 5.
        val valueCountsMap = currentSuperskillCounts
            .entries
            .groupBy { it.key.valueId }
            .mapValues { it.value.sumOf { entry -> entry.value } }
        
        // Every known value gets an entry, with 0 when it has no counts.
        val allValueStatistics = valuesById.values.map { skillValue ->
            val count = valueCountsMap.getOrElse(skillValue.valueId) { 0 }
            ResponseValueStats(skillValue.valueId, skillValue.title, count)
        }
        
        // The first argument counts distinct pellevo with recorded counts, not behaviors.
        val superskillStatistics = ResponseSuperskillStats(
            currentSuperskillCounts.size,
            allValueStatistics
        )
        
        // Both feeling groups are reported together under "feelings"
        val runningFeelingCounts = categoryCounts.entries
            .groupBy { (key, _) ->
                when (key.categoryGroupId) {
                    "experiencedFeeling", "feeling" -> "feelings"
                    else -> key.categoryGroupId
                }
            }
        
        // Each group becomes one entry keyed by its merged group id. mapNotNull drops any group
        // whose matched total is not positive.
        val categoryGroupStats = runningFeelingCounts
            .mapNotNull { (categoryId, countsByCategory) ->
                var sumWithinCategory = 0
                val categoryStats = mutableMapOf<String, ResponseCategoryStats>()
                countsByCategory.forEach { (key, count) ->
                    val categories = itemsByCategory[categoryId]
                    // Lookup uses the merged key, so feeling counts find titles only if
                    // itemsByCategory has a "feelings" entry.
                    if (categories != null) {
                        // A category id absent from the list is skipped and adds nothing to the
                        // group sum.
                        val category = categories.firstOrNull { category -> category.id == key.categoryId }
                        if (category != null) {
                            sumWithinCategory += count
                            // The first time a category id appears, its entry starts at zero.
                            // groupId keeps the unmerged value, for example experiencedFeeling.
                            var foundKey = categoryStats[key.categoryId] ?: ResponseCategoryStats(key.categoryId, key.categoryGroupId, category.title, 0)
                            val updatedCount = foundKey.count + count
                            // Only positive running totals are stored, so a lone count of 0 leaves
                            // no entry for its category.
                            if (updatedCount > 0) {
                                categoryStats[key.categoryId] =
                                    ResponseCategoryStats(foundKey.id, foundKey.groupId, foundKey.title, updatedCount)
                            }
                        }
                    }
                }
                // For example, two feeling categories counted 2 and 1 give a feelings total of 3
                // with two category entries.
                if (sumWithinCategory > 0)
                    categoryId to ResponseCategoryGrpupStats(categoryId, sumWithinCategory, categoryStats.values.toList())
                else
                    null
            }
            .toMap()
        
        val startOfLastWeek = LocalDate.now().minusDays(2)
        // For example, if today is day D the cutoff is D-2, so a date of D-1 or D keeps the
        // streak, while D-2 or earlier gives 0.
        val date = streak.first
        // A missing streak date, or one not after startOfLastWeek, reports a
        // streak of 0.
        val currentStreak =
            if (date == null || !date.isAfter(startOfLastWeek))
                0
            else
                streak.second.toInt()
        return ResponseBehaviorsStatistics(totalBehaviors, currentStreak, superskillStatistics, categoryGroupStats)
    }
}
