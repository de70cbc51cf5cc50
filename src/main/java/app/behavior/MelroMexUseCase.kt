/*
 * Builds a ResponseBehavior for one stored behavior from the behavior itself, its superskill, its
 * value and guide texts. getMelroMex loads the global guides, then the behavior. When the behavior
 * names both a value and a superskill, it loads that value and hands it to BehaviorResponseMapper,
 * which calls back into createResponseBehavior. Behaviors lacking either id go straight to
 * createResponseBehavior with no superskill or value, so their title, definition and tagline come
 * from StaticDataUseCase.
 */
package app.behavior

import app.data.BehaviorRepository
import app.data.GlobalGuideRepository
import app.data.Guide
import app.data.SkillValue
import app.data.Superskill
import app.data.ValueRepository
import com.privebex.app.domain.Behavior
import com.privebex.app.usecase.ResponseBehavior
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class MelroMexUseCase(
        private val behaviorRepository: BehaviorRepository,
        private val valueRepository: ValueRepository,
        private val specialsRepository: ValueRepository,
        private val globalGuidesRepository: GlobalGuideRepository,
        private val staticDataUseCase: StaticDataUseCase
) {
    fun getMelroMex(behaviorId: String): Observable<ResponseBehavior> {
        // blockingFirst waits on the caller's thread for the first guide list before the returned
        // Observable is even subscribed, so an error or an empty source throws here rather than
        // reaching the stream.
        val globalGuides = globalGuidesRepository.getGlobalGuides().blockingFirst()

        // Each emitted behavior gets its own value lookup inside flatMap; the specials getValue
        // call is made while that inner chain is built, even when the primary load succeeds, but
        // is only subscribed on error.
        return behaviorRepository.getBehavior(behaviorId)
                .subscribeOn(Schedulers.io())
                .flatMap { behavior ->
                    if(behavior.valueId != null && behavior.superskillId != null) {
                        // fall back to the specials when the value can't be loaded
                        valueRepository.getValue(behavior.valueId)
                            .onErrorResumeNext(specialsRepository.getValue(behavior.valueId))
                            .subscribeOn(Schedulers.io())
                            .map(BehaviorResponseMapper(this, behavior, globalGuides))
                            .onErrorReturn(FallbackSuperskillMapper(this, behavior, globalGuides))
                    }
                    else Observable.just(createResponseBehavior(behavior, globalGuides, null, null))
                }
    }

    fun createResponseBehavior(
        behavior: Behavior,
        globalGuides: List<Guide>?,
        superskill: Superskill?,
        value: SkillValue?
    ): ResponseBehavior {
        val behaviorGuides = behavior.guideIds
            .map {
                // Superskill guides win over global ones: for guideIds [g1] with g1 only among the
                // globals, the global entry is used, and an id found in neither still yields a
                // ResponseGuide with null title, question and hint.
                val guide = superskill?.guides.orEmpty().find { guide -> guide.id == it } ?: globalGuides?.find { guide -> guide.id == it }
                ResponseGuide(
                    id = it,
                    superskillId = behavior.superskillId,
                    title = guide?.title,
                    question = guide?.question,
                    hint = guide?.hint
                )
            }

        val staticData =
            if(superskill != null && value != null) {
                BehaviorStaticData(
                    title = superskill.title,
                    definition = superskill.definition,
                    illustrationId = superskill.id,
                    tagline = value.encouragement
                )
            } else {
                // Both branches yield the daily check-in data; getStaticData is reached only for
                // DAILY_CHECKIN_SHORT because it throws for every other type.
                if(behavior.type == Behavior.Type.DAILY_CHECKIN_SHORT) staticDataUseCase.getStaticData(behavior.type)
                else staticDataUseCase.getDailyCheckinData()
            }

        // valueTitle is always empty. illustrationId is the superskill id, so it is null on the
        // static fallback.
        return ResponseBehavior(
            behaviorId = behavior.id,
            mood = behavior.mood,
            topic = behavior.topic,
            freeText = behavior.freeText,
            insights = behavior.insights,
            categories = behavior.categories,
            currentGuideId = behavior.currentGuideId,
            valueId = behavior.valueId,
            valueTitle = "",
            tagline = staticData.tagline,
            illustrationId = staticData.illustrationId,
            definition = staticData.definition,
            guides = behaviorGuides,
            creationDate = behavior.creationDate,
            pinned = behavior.pinned,
            title = staticData.title
        )
    }
}
