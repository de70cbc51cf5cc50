package app.behavior

import app.data.BehaviorRepository
import io.reactivex.Completable

class BehaviorUseCase(private val behaviorRepository: BehaviorRepository) {

	/**
	 * Null arguments go to BehaviorUpdater unchanged; this method substitutes no values.
	 */
	fun saveBehavior(
		superskillId: String,
		result: String? = null,
		bannerId: String? = null,
		hintAnswers: Map<String, String>? = null
	): Completable {

		return behaviorRepository.getBehavior(superskillId)
			.n(i.b.b0.a.b)
			.flatMapCompletable(
				BehaviorUpdater(this, hintAnswers, result, bannerId))
	}

}
