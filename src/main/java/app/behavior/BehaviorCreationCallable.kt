/*
 * When called, builds the creation response from the behavior's id and the first flag, and does no
 * other work.
 */
package app.behavior

import com.privebex.app.domain.Behavior
import java.util.concurrent.Callable

class BehaviorCreationCallable(private val behavior: Behavior, val first: Boolean) :
    Callable<ResponseBehaviorCreated> {
  override fun call(): ResponseBehaviorCreated {
    return ResponseBehaviorCreated(behavior.id, first)
  }
}
