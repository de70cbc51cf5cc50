/*
 * Turns an AggregatedData into one Completable that writes its parts in a fixed sequence, through
 * the repositories held by the given AggregatedDataSource.
 */
package app.behavior

import app.behavior.AggregatedDataSource.AggregatedData
import io.reactivex.Completable
import io.reactivex.functions.Function

internal class AggregatedDataSaver(val dataSource: AggregatedDataSource) :
    Function<AggregatedData, Completable> {

    override fun apply(data: AggregatedData): Completable {
        // With no last behavior date, this step becomes an already finished Completable, so the
        // chain still runs through.
        val lastReflection = data.lastBehaviorCreationDate
            ?.let { dataSource.behaviorStatisticsRepository.saveReflection(it, data.streak) }
            ?: Completable.complete()

        // andThen subscribes each step only after the previous one completes; an error from any
        // step ends the chain and skips the rest.
        return dataSource.behaviorStatisticsRepository.deleteReflection(data.behaviorCount)
            .andThen(lastReflection)
            .andThen(dataSource.superskillStatisticsRepository.setSuperskillScores(data.superskillCounts))
            .andThen(dataSource.superskillStatisticsRepository.setCategoryScores(data.categoryCounts))
    }
}
