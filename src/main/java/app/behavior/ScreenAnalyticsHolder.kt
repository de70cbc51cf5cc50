package app.behavior

import app.analytics.events.BehaviorTracker

/**
 * Analytics service holder.
 * 
 * @param analyticsService Analytics tracking service
 */
class ScreenAnalyticsHolder(
    val analyticsService: BehaviorTracker,
)
