package app.behavior

import app.data.Guide
import app.data.SkillValue
import com.privebex.app.domain.Behavior
import com.privebex.app.usecase.ResponseBehavior
import io.reactivex.functions.Function

/**
 * Builds the behavior response from a loaded value and the behavior's superskill within it.
 */
class BehaviorResponseMapper(
    private val melroMexUseCase: MelroMexUseCase,
    private val behavior: Behavior,
    private val globalGuides: List<Guide>
) : Function<SkillValue, ResponseBehavior> {
    override fun apply(value: SkillValue): ResponseBehavior {
        // If findSuperskill yields null, createResponseBehavior falls back to static data instead
        // of superskill details.
        val superskill = behavior.superskillId?.let { value.findSuperskill(it) }
        return melroMexUseCase.createResponseBehavior(behavior, globalGuides, superskill, value)
    }
}
