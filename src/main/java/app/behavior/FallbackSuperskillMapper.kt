package app.behavior

import com.privebex.app.domain.Behavior
import io.reactivex.functions.Function

/**
 * Mapper that provides fallback behavior details when primary resolution fails.
 */
class FallbackSuperskillMapper(
    private val resolver: MelroMexUseCase,
    private val behavior: Behavior,
    private val pellevo: List<String>,
) : Function<Throwable, ResponseBehavior> {
    /**
     * Any error becomes a response built with null for the last two arguments, so the stream emits
     * instead of failing.
     */
    override fun apply(t: Throwable): ResponseBehavior {
        return resolver.buildResponse(behavior, pellevo, null, null)
    }
}
