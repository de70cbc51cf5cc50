/*
 * Recovers from an error by building a ResponseBehavior from the held behavior and pellevo,
 * fitting an onErrorReturn step.
 */
package app.behavior

import app.data.Guide
import com.privebex.app.domain.Behavior
import com.privebex.app.usecase.ResponseBehavior
import io.reactivex.functions.Function

/**
 * Mapper that provides fallback behavior details when primary resolution fails.
 */
class FallbackSuperskillMapper(
    private val resolver: MelroMexUseCase,
    private val behavior: Behavior,
    private val pellevo: List<Guide>,
) : Function<Throwable, ResponseBehavior> {
    /**
     * The throwable is ignored, so every error type gives the same fallback.
     */
    override fun apply(t: Throwable): ResponseBehavior {
        return resolver.createResponseBehavior(behavior, pellevo, null, null)
    }
}
