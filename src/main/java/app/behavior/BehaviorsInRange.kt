/*
 * Given merged skill values, returns the behaviors between from and to as display rows, read on
 * the io scheduler and mapped by a BehaviorMapper bound to this instance.
 */
package app.behavior

import app.data.SkillValue
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

internal class BehaviorsInRange(
    val source: BehaviorDataSource,
    val from: Int,
    val to: Int
) : Function<Map<String, SkillValue>, ObservableSource<List<BehaviorDataSource.BehaviorItem2>>> {

    override fun apply(valueMap: Map<String, SkillValue>): ObservableSource<List<BehaviorDataSource.BehaviorItem2>> =
        source.behaviorRepository
            .observeBehaviorsBetween(from, to)
            .subscribeOn(Schedulers.io())
            .map(BehaviorMapper(this, valueMap))
}
