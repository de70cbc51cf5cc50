/*
 * Holds the screen's State in LiveData and runs the statistics stream. bindStatistics combines the
 * latest values map and categories, then switchMaps each pair through StatsZipMapper, which drops
 * the previous inner stream. Results reach the consumer on the main thread. Subscriptions are
 * collected and disposed in onCleared.
 */
package app.statistics.main

import androidx.lifecycle.MutableLiveData
import app.behavior.PairZipFunction
import app.behavior.StatsZipMapper
import app.behavior.SuperskillStatsUseCase
import app.data.LocaleRepository
import app.presentation.insights.ValueStats
import app.pageflow.NavigationViewModel
import app.chart.ChartModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class StatisticsViewModel(
    val localeManager: LocaleRepository,
    val getStatisticsUseCase: SuperskillStatsUseCase
) : NavigationViewModel() {

    /**
     * Defaults give zero counts and empty lists and charts.
     */
    data class State(
        val totalBehaviorCount: Int = 0,
        val pellevoCount: Int = 0,
        val valueStats: List<ValueStats> = emptyList(),
        val streak: Int = 0,
        val feelingsChartModel: ChartModel = ChartModel()
    )

    val stateLiveData: MutableLiveData<State> = MutableLiveData()
    private val disposables = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        /**
         * Disposing here stops every stream started by bindStatistics.
         */
        disposables.clear()
    }

    fun bindStatistics(consumer: Consumer<Any>, errorConsumer: Consumer<Throwable>) {
        // combineLatest emits only after both sources have emitted at least once, then again
        // whenever either one emits.
        val stats = Observable.combineLatest(
            getStatisticsUseCase.valueRepository.getAllValuesMap().observeOn(Schedulers.io()),
            getStatisticsUseCase.superskillCategoryRepository.getCategories().observeOn(Schedulers.io()),
            PairZipFunction
        ).switchMap(StatsZipMapper(getStatisticsUseCase))
        // Delivery must be on the main thread because the consumer writes LiveData with setValue.
        val disposable = stats.observeOn(AndroidSchedulers.mainThread())
            .subscribe(consumer, errorConsumer)
        disposables.add(disposable)
    }
}
