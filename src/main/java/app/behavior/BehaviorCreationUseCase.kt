package app.behavior

import app.analytics.events.BehaviorTracker
import app.data.BehaviorRepository
import app.data.ReflectionRepository
import app.data.SettingsStore
import app.data.SuperskillProgressStore
import app.data.ValueRepository
import com.privebex.app.domain.Behavior
import com.privebex.app.domain.Mood
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.threeten.bp.LocalDateTime

class BehaviorCreationUseCase(
        private val behaviorRepository: BehaviorRepository,
        private val valueRepository: ValueRepository,
        val preferences: SettingsStore,
        val behaviorStatisticsRepository: ReflectionRepository,
        val superskillStatisticsRepository: SuperskillProgressStore,
        val analyticsService: BehaviorTracker
) {
    fun addBehavior(
            valueId: String?,
            categoryGroupId: String?,
            mood: Mood? = null,
            topic: String,
            tagline: String? = null,
            guideIds: List<String>,
            insights: Map<String, List<String>> = emptyMap(),
            categories: Map<String, String> = emptyMap(),
            behaviorType: Behavior.Type,
            pinned: Boolean = false
    ): Single<ResponseBehaviorCreated> {
        // A single timestamp, taken when the chain is built rather than when it is subscribed.
        val now = LocalDateTime.now()
        val behavior = Behavior(
                type = behaviorType,
                valueId = valueId,
                superskillId = categoryGroupId,
                categories = categories,
                mood = mood,
                topic = topic,
                freeText = tagline,
                guideIds = guideIds,
                insights = insights,
                pinned = pinned,
                creationDate = now
        )

        // read once, when the chain is built, and handed to the mapper
        val showPrompt = !preferences.isSoundEnabled()

        // Steps run in order: the behavior is stored on the io scheduler. The deferred statistics
        // update is created only after that store completes, and the response is then built from
        // the stored behavior and showPrompt. The completion consumer runs only on success. A failed store
        // skips every later step.
        return behaviorRepository.saveBehavior(behavior)
                .subscribeOn(Schedulers.io())
                .andThen(Completable.defer(BehaviorStatisticsSaver(this, valueId, categoryGroupId, categories)))
                .andThen(Single.fromCallable(BehaviorCreationCallable(behavior, showPrompt)))
                .doOnSuccess(BehaviorCompletionConsumer(this, valueId, categoryGroupId, categories, behaviorType, behavior))
    }
}
