package app.statistics.main

import app.behavior.GetStatisticsUseCase
import app.presentation.insights.ValueStats
import app.presentation.resources.chart.ChartEntry
import app.presentation.resources.chart.ChartModel
import io.reactivex.functions.Consumer

class StatisticsStateConsumer(private val viewModel: StatisticsViewModel) : Consumer<Any> {

    override fun accept(value: Any) {
        // Any other type throws here, and RxJava then routes the exception to the error consumer.
        val statistics = value as GetStatisticsUseCase.ResponseBehaviorsStatistics
        val localizedLocale = viewModel.localeManager.currentLocale().locale

        // Every row's maximum is the total behavior count. A missing feelings category gives an
        // empty chart with no highlighted entry. On a tied count, the first entry is highlighted.
        viewModel.stateLiveData.value =
            StatisticsViewModel.State(
                statistics.totalBehaviors,
                statistics.superskillStats.totalCount,
                statistics.superskillStats.valueStats.map { ValueStats(it.valueId, it.title.lowercase(localizedLocale), it.totalCount, statistics.totalBehaviors) },
                statistics.behaviorStreak,
                (statistics.categoryStats["feelings"]?.categoryStats?.map { ChartEntry(it.id, it.title, it.count) } ?: emptyList())
                    .let { entries -> ChartModel(highlightedEntry = entries.maxByOrNull { it.count }, entries = entries) }
            )

    }
}
