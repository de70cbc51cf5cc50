package app.behavior

import com.privebex.app.domain.Behavior
import io.reactivex.Completable
import io.reactivex.functions.Function

/**
 * Updater for behavior with category support.
 * 
 * @param service Behavior use-case
 * @param categoryIndex Superskill category index
 * @param overrideTitle Optional title override
 * @param overrideDefinition Optional definition override
 */
class BehaviorUpdater(
    private val service: BehaviorUseCase,
    private val categoryIndex: Map<String, List<String>>?,
    private val overrideTitle: String?,
    private val overrideDefinition: String?,
) : Function<Behavior, Completable> {
    override fun apply(behavior: Behavior): Completable {
        // With no categoryIndex, the behavior keeps its current category and its existing index.
        val currentCategoryId =
            if (categoryIndex != null) {
                var categoryId = behavior.currentGuideId
                // Move forward through the category list past every category already present in the index
                if (categoryId != null && !categoryIndex[categoryId].isNullOrEmpty()) {
                    // Example: with categoryIds [a, b, c] and a and b as index keys, starting at a
                    // ends at c. If c is also a key, the result is null. An id not found in
                    // categoryIds also yields null.
                    while (categoryIndex.containsKey(categoryId)) {
                        val idx = if (categoryId != null) behavior.guideIds.indexOf(categoryId) else -1
                        categoryId =
                            if (idx != -1 && idx < behavior.guideIds.lastIndex) behavior.guideIds[idx + 1] else null
                    }
                }
                categoryId
            } else {
                behavior.currentGuideId
            }
        // Each override replaces its field only when it is non-null.
        val newBehavior =
            behavior.copy(
                topic = overrideTitle ?: behavior.topic,
                freeText = overrideDefinition ?: behavior.freeText,
                insights = categoryIndex ?: behavior.insights,
                currentGuideId = currentCategoryId,
            )
        return service.behaviorRepository.deleteBehavior(newBehavior)
    }
}
