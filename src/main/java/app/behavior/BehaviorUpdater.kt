package app.behavior

import com.privebex.app.domain.Behavior
import io.reactivex.Observable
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
) : Function<Behavior, Observable<Boolean>> {
    override fun apply(behavior: Behavior): Observable<Boolean> {
        // With no categoryIndex, the behavior keeps its current category and its existing index.
        val currentCategoryId =
            if (categoryIndex != null) {
                var categoryId = behavior.currentCategoryId
                // Move forward through the category list past every category already present in the index
                if (categoryId != null && !categoryIndex[categoryId].isNullOrEmpty()) {
                    // Example: with categoryIds [a, b, c] and a and b as index keys, starting at a
                    // ends at c. If c is also a key, the result is null. An id not found in
                    // categoryIds also yields null.
                    while (categoryIndex.containsKey(categoryId)) {
                        val idx = if (categoryId != null) behavior.categoryIds.indexOf(categoryId) else -1
                        categoryId =
                            if (idx != -1 && idx < behavior.categoryIds.lastIndex) behavior.categoryIds[idx + 1] else null
                    }
                }
                categoryId
            } else {
                behavior.currentCategoryId
            }
        // Each override replaces its field only when it is non-null.
        val newBehavior =
            behavior.copy(
                title = overrideTitle ?: behavior.title,
                details = overrideDefinition ?: behavior.details,
                categoryIndex = categoryIndex ?: behavior.categoryIndex,
                currentCategoryId = currentCategoryId,
            )
        return service.behaviorRepository.deleteBehavior(newBehavior)
    }
}
