/*
 * Acts as the flatMap step of BehaviorDependencies.pinnedStatus: it copies the loaded Behavior
 * with pinned set to the flag and passes that copy to deleteBehavior on the io scheduler.
 */
package app.behavior

import com.privebex.app.domain.Behavior
import io.reactivex.Completable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class BehaviorFlagMapper(private val useCase: BehaviorDependencies, private val enabled: Boolean): Function<Behavior, Completable> {

	override fun apply(t: Behavior): Completable =
		useCase.behaviorRepository.deleteBehavior(t.copy(pinned = enabled))
			.subscribeOn(Schedulers.io())

}
