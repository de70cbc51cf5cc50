/*
 * Declares the analytics callbacks: one for notifications, one for each step of a behavior's
 * lifecycle (start, update, end, cancel), and events that carry behavior text or nullable context,
 * activity and category labels.
 */
package app.analytics.events

import com.privebex.app.domain.Behavior
import com.privebex.app.usecase.NotificationService

interface BehaviorTracker {
    fun trackNotification(type: NotificationService.NotificationType)

    fun trackBehaviorEvent(type: Behavior.Type, behaviorText: String)

    fun trackBehaviorStart(type: Behavior.Type)

    fun trackBehaviorEnd(type: Behavior.Type)

    fun trackBehaviorCancel(type: Behavior.Type)

    fun trackBehaviorWithCategories(
        contextString: String?, activityString: String?, categoryLabels: Map<String, String?>, type: Behavior.Type)

    fun trackBehaviorUpdate(type: Behavior.Type, behaviorText: String)
}
