package app.behavior

import app.data.BehaviorRepository
import io.reactivex.Completable

/**
 * behaviorRepository is public so BehaviorFlagMapper can reach it through useCase.
 */
class BehaviorDependencies(val behaviorRepository: BehaviorRepository) {

	/**
	 * Stores the behavior again with pinned set to the given value.
	 */
	fun pinnedStatus(behaviorId: String, pinned: Boolean): Completable =
		behaviorRepository.getBehavior(behaviorId)
			.flatMapCompletable(BehaviorFlagMapper(this, pinned))
}
