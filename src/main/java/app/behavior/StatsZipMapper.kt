/*
 * Given value and category maps, subscribes to four statistics sources on the io scheduler and
 * zips their results into ResponseBehaviorsStatistics through SuperskillStatsCombiner. The apply
 * method returns an Observable, so it fits a flatMap-style step.
 */
package app.behavior

import app.behavior.SuperskillStatsUseCase.ResponseBehaviorsStatistics
import app.data.SkillValue
import app.data.SuperskillCategory
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

/**
 * Mapper for zipping multiple statistics observables.
 */
class StatsZipMapper(
    private val useCase: SuperskillStatsUseCase,
) : Function<Pair<Map<String, SkillValue>, Map<String, List<SuperskillCategory>>>, Observable<ResponseBehaviorsStatistics>> {
    override fun apply(pair: Pair<Map<String, SkillValue>, Map<String, List<SuperskillCategory>>>)
            : Observable<ResponseBehaviorsStatistics> {
        // The first map is keyed by value id; the second holds category lists keyed by group id.
        val (valuesById, itemsByCategory) = pair
        // zip emits only once each of the four sources has produced its next item, ends when any
        // of them completes, and fails with the first error any source raises.
        return Observable
            .zip(
                useCase.behaviorStatisticsRepository.countReflections()
                    .toObservable()
                    .subscribeOn(Schedulers.io()),
                useCase.superskillStatisticsRepository.getSuperskillScores()
                    .subscribeOn(Schedulers.io()),
                useCase.superskillStatisticsRepository.getCategoryScores()
                    .subscribeOn(Schedulers.io()),
                useCase.behaviorStatisticsRepository.observeLatestReflection()
                    .toObservable()
                    .subscribeOn(Schedulers.io()),
                SuperskillStatsCombiner(this, valuesById, itemsByCategory),
            )
    }
}
