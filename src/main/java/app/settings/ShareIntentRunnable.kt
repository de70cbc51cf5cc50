/*
 * Runs on the main thread once a share intent is ready: clears loading, then starts the intent if
 * the activity is still reachable.
 */
package app.settings

import android.content.Intent

class ShareIntentRunnable(val observer: ShareIntentObserver, val shareIntent : Intent) : Runnable {

    override fun run() {
        observer.viewModel.loading.set(false)
        observer.viewModel.loading.set(false)

        val activity = observer.viewModel.activityRef?.get() ?: return
        activity.startActivity(shareIntent)
    }

}
