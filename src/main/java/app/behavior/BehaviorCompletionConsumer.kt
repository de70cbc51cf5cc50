/*
 * Reacts to a successful behavior creation by turning the sound setting on and tracking the
 * behavior with its category answers. Daily check-ins also store the current time as last opened.
 * The response value itself is not read.
 */
package app.behavior

import com.privebex.app.domain.Behavior
import io.reactivex.functions.Consumer
import org.threeten.bp.LocalDateTime

class BehaviorCompletionConsumer(val owner: BehaviorCreationUseCase, val behaviorId: String?,
    val valueId: String?,
    val values: Map<String, String>, val type: Behavior.Type, val behavior: Behavior) :
    Consumer<ResponseBehaviorCreated> {
  override fun accept(response: ResponseBehaviorCreated) {
    owner.preferences.setSoundEnabled(true)
    owner.analyticsService.trackBehaviorWithCategories(behaviorId, valueId, values, type)
    // The check uses the behavior's own type, not the separate type field that is sent to
    // analytics.
    if (behavior.type in listOf(Behavior.Type.DAILY_CHECKIN_FULL,
            Behavior.Type.DAILY_CHECKIN_SHORT)) {
      owner.preferences.setLastOpened(LocalDateTime.now())
      // Runs only when values has a "feelings" key; otherwise the stored display name is left as
      // it was.
      values["feelings"]?.let { owner.preferences.setDisplayName(it) }
    }
  }
}
