/*
 * Packs four separately computed statistics into one AggregatedData, as an RxJava Function4 that a
 * four-source combining operator can use.
 */
package app.behavior

import app.behavior.AggregatedDataSource.AggregatedData
import app.data.SuperskillCategoryIdentifier
import com.privebex.app.domain.SuperskillIdentifier
import io.reactivex.functions.Function4
import org.threeten.bp.LocalDate

internal object AggregatedDataCombiner :
    Function4<Int, Map<SuperskillIdentifier, Int>, Map<SuperskillCategoryIdentifier, Int>, Pair<Int, LocalDate?>, AggregatedData> {

    override fun apply(
        behaviorCount: Int,
        superskillCounts: Map<SuperskillIdentifier, Int>,
        categoryCounts: Map<SuperskillCategoryIdentifier, Int>,
        streak: Pair<Int, LocalDate?>
    ): AggregatedData {
        // The streak pair is split: first becomes streak and second, which may be null, becomes
        // lastBehaviorCreationDate.
        return AggregatedData(behaviorCount, superskillCounts, categoryCounts, streak.first, streak.second)
    }
}
