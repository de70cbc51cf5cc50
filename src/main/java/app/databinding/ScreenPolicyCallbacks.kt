/*
 * Acts only when an activity is created, fixing it to the user's portrait orientation and setting
 * how its window meets the soft keyboard; every other lifecycle callback is left empty.
 */
package app.databinding

import android.app.Activity
import android.app.Application
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.WindowManager

/**
 * Applies the app's screen orientation and soft input mode to every created activity.
 */
class ScreenPolicyCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Some platform versions throw when certain activities request a fixed orientation, so the
        // catch lets creation go on with the soft input mode still applied.
        try {
            activity.requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
        } catch (e: Exception) {
            // failing to set the orientation is ignored
        }

        // The window resizes to make room for the keyboard, which starts hidden when the activity
        // opens.
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }

    /**
     * The remaining callbacks are required by the interface but need no action.
     */
    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
