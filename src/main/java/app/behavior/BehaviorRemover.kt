/*
 * Removes a behavior through the repository, with the repository's Completable subscribed on the
 * computation scheduler.
 */
package app.behavior

import app.data.BehaviorRepository
import com.privebex.app.usecase.NotificationService
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class BehaviorRemover(private val behaviorRepository: BehaviorRepository,
    val notificationService: NotificationService) {
  /**
   * Nothing is removed until a caller subscribes to the returned Completable.
   */
  fun removeBehavior(behaviorId: String): Completable {
    return behaviorRepository.removeBehavior(
        behaviorId).subscribeOn(Schedulers.computation())
  }
}
