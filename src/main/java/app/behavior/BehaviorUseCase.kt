/*
 * Looks up a behavior by superskill id and passes it, with the optional values, to
 * BehaviorUpdater, yielding a Completable.
 */
package app.behavior

import app.data.BehaviorRepository
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class BehaviorUseCase(val behaviorRepository: BehaviorRepository) {

	/**
	 * Null arguments go to BehaviorUpdater unchanged; this method substitutes no values.
	 */
	fun saveBehavior(
		superskillId: String,
		result: String? = null,
		bannerId: String? = null,
		hintAnswers: Map<String, List<String>>? = null
	): Completable {

		// Nothing runs until the returned Completable is subscribed; the lookup is then subscribed
		// on the io scheduler.
		return behaviorRepository.getBehavior(superskillId)
			.subscribeOn(Schedulers.io())
			.flatMapCompletable(
				BehaviorUpdater(this, hintAnswers, result, bannerId))
	}

}
