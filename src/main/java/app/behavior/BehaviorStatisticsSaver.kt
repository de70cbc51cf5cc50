/*
 * Updates the reflection streak for today and then saves the category answers for the behavior and
 * value. The latest reflection is read first, the new streak is computed from it, and the two
 * writes are chained into one Completable.
 */
package app.behavior

import com.privebex.app.ext.logCallerOrigin
import io.reactivex.Completable
import org.threeten.bp.LocalDate
import java.util.concurrent.Callable

class BehaviorStatisticsSaver(val owner: BehaviorCreationUseCase, val behaviorId: String?,
    val valueId: String?, val values: Map<String, String>) : Callable<Completable> {
  override fun call(): Completable {
    logCallerOrigin("onComplete")
    // blockingGet blocks the calling thread until the latest reflection arrives; first is the last
    // reflection date and second is its streak.
    return owner.behaviorStatisticsRepository.observeLatestReflection().blockingGet().let { pair ->
      val lastReflection = pair.first
      var streak = pair.second
      // With a streak of 4: a reflection yesterday gives 5, a reflection earlier today keeps 4,
      // and one two days ago resets it to 1.
      LocalDate.now().let {
        // Continue the streak after a reflection yesterday, restart it after a longer gap
        if (!it.isEqual(lastReflection)) {
          if (it.minusDays(1).isEqual(lastReflection)) {
            streak++
          } else {
            streak = 1
          }
        }
        // andThen subscribes to the answers write only after the reflection update completes, so
        // an update error skips the answers.
        owner.behaviorStatisticsRepository.updateReflection(it, streak).andThen(
            owner.superskillStatisticsRepository.setCategoryAnswers(behaviorId, valueId, values))
      }
    }
  }
}
