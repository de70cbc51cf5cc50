/*
 * Groups the repositories and use cases that BehaviorsInRange and BehaviorMapper use to load
 * behaviors and build their text, and defines BehaviorItem2, the row they emit.
 */
package app.behavior

import app.data.BehaviorRepository
import app.data.ValueRepository
import com.privebex.app.domain.Behavior
import com.privebex.app.domain.Mood
import org.threeten.bp.LocalDateTime

class BehaviorDataSource internal constructor(
    val behaviorRepository: BehaviorRepository,
    val valueRepository: ValueRepository,
    val specialsRepository: ValueRepository,
    val staticDataUseCase: StaticDataUseCase,
    val moodsUseCase: MoodTitleFormatter,
    val getSuperskillCategoriesUseCase: SuperskillCategoryProvider
) {

    /**
     * BehaviorMapper fills done from the behavior's pinned flag and fills topic and comment with
     * its built text.
     */
    class BehaviorItem2(
        val behaviorId: String,
        // Accepted but not stored
        valueId: String?,
        val superskillId: String?,
        val mood: Mood?,
        val topic: String,
        val comment: String?,
        val creationDate: LocalDateTime,
        val done: Boolean,
        val type: Behavior.Type?
    )
}
