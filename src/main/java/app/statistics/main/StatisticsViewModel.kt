package app.statistics.main

import androidx.lifecycle.MutableLiveData
import app.behavior.GetStatisticsUseCase
import app.behavior.PairZipFunction
import app.behavior.StatsZipMapper
import app.data.LocaleRepository
import app.presentation.insights.ValueStats
import app.pageflow.NavigationViewModel
import app.presentation.resources.chart.ChartModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class StatisticsViewModel(
    val localeManager: LocaleRepository,
    val getStatisticsUseCase: GetStatisticsUseCase
) : NavigationViewModel() {

    data class State(
        val totalBehaviorCount: Int = 0,
        val pellevoCount: Int = 0,
        val valueStats: List<ValueStats> = emptyList(),
        val streak: Int = 0,
        val feelingsChartModel: ChartModel = ChartModel()
    )

    val stateLiveData: MutableLiveData<State> = MutableLiveData()
    private val disposables = CompositeDisposable()

    /**
     * Disposes the subscriptions made by bindStatistics.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    fun bindStatistics(consumer: Consumer<Any>, errorConsumer: Consumer<Throwable>) {
        // combineLatest emits nothing until both values and categories have emitted once. After
        // that it re-emits on each change of either, and the mapping runs on the io scheduler.
        val stats = Observable.combineLatest(
            getStatisticsUseCase.valuesRepository.getAllValuesMap().observeOn(Schedulers.io()),
            getStatisticsUseCase.categoriesRepository.getCategories().observeOn(Schedulers.io()),
            PairZipFunction
        ).map(StatsZipMapper(getStatisticsUseCase))
        // Results arrive on the main thread because the consumer sets the LiveData value directly.
        val disposable = stats.observeOn(AndroidSchedulers.mainThread())
            .subscribe(consumer, errorConsumer)
        disposables.add(disposable)
    }
}
