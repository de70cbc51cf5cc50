/*
 * Turns each emission of the statistics stream into a State and writes it to the view model's
 * LiveData. Any value that is not a ResponseBehaviorsStatistics fails the cast. Each value row
 * takes the total behavior count as its total. The chart uses the "feelings" category, or is empty
 * without it, and preselects its highest-valued element.
 */
package app.statistics.main

import app.behavior.SuperskillStatsUseCase
import app.chart.ChartModel
import app.chart.SimpleChartElement
import app.presentation.insights.ValueStats
import io.reactivex.functions.Consumer

class StatisticsStateConsumer(private val viewModel: StatisticsViewModel) : Consumer<Any> {

    override fun accept(value: Any) {
        val statistics = value as SuperskillStatsUseCase.ResponseBehaviorsStatistics
        // Lowercasing titles uses the app's current locale rather than the device default.
        val localizedLocale = viewModel.localeManager.currentLocale().locale

        // setValue must run on the main thread, which the view model's observeOn ensures.
        viewModel.stateLiveData.value =
            StatisticsViewModel.State(
                statistics.totalBehaviors,
                statistics.superskillStats.pellevoCount,
                statistics.superskillStats.valueDistribution.map { ValueStats(it.valueId, it.title.lowercase(localizedLocale), it.totalCount, statistics.totalBehaviors) },
                statistics.behaviorStreak,
                (statistics.categoryStats["feelings"]?.categoryStats?.map { SimpleChartElement(it.id, it.title, it.count) } ?: emptyList())
                    .let { entries -> ChartModel(selectedElement = entries.maxByOrNull { it.value }, elements = entries) }
            )

    }
}
