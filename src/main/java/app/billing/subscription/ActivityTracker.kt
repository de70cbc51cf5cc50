/*
 * Lifecycle callbacks that feed a CrashHandler. Creation and start events are logged, and the host
 * keeps weak references to the latest created and started activities. A start/stop counter clears
 * the started reference once no activity remains started. Stop only changes the count.
 */
package app.billing.subscription

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

internal class ActivityTracker(private val host: CrashHandler) : Application.ActivityLifecycleCallbacks {

    /**
     * Counts activities that have started and not yet stopped.
     */
    private var activityCount = 0

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        val activityName = activity.javaClass.name
        host.logMessage("Activity CREATED $activityName")
        host.lastCreatedActivity = WeakReference<Activity>(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        val activityName = activity.javaClass.name
        host.logMessage("Activity STARTED $activityName")
        activityCount++
        host.lastStartedActivity = WeakReference<Activity>(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        activityCount--
        if (activityCount <= 0) {
            host.lastStartedActivity.clear()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}
}
