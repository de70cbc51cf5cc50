package app.behavior

import app.behavior.StatisticsUseCase.ResponseBehaviorsStatistics
import app.data.SkillValue
import app.data.SuperskillCategory
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

/**
 * Mapper for zipping multiple statistics observables.
 */
class StatsZipMapper(
    private val useCase: StatisticsUseCase,
) : Function<Pair<Map<String, SkillValue>, Map<String, List<SuperskillCategory>>>, Observable<ResponseBehaviorsStatistics>> {
    override fun apply(pair: Pair<Map<String, SkillValue>, Map<String, List<SuperskillCategory>>>)
            : Observable<ResponseBehaviorsStatistics> {
        val (valuesById, itemsByCategory) = pair
        // zip pairs the nth item of each source, so it emits no more often than the source with
        // the fewest items. If any source ends empty, nothing is emitted. Each source subscribes
        // on io, so they load concurrently.
        return Observable
            .zip(
                useCase.behaviorStatisticsRepository.obtainBehavioursCount()
                    .toObservable()
                    .subscribeOn(Schedulers.io()),
                useCase.superskillStatisticsRepository.obtainSuperskillCounts()
                    .subscribeOn(Schedulers.io()),
                useCase.superskillStatisticsRepository.obtainCategoryCounts()
                    .subscribeOn(Schedulers.io()),
                useCase.behaviorStatisticsRepository.obtainBehaviorStreak()
                    .toObservable()
                    .subscribeOn(Schedulers.io()),
                SuperskillStatsCombiner(this, valuesById, itemsByCategory),
            )
    }
}
