/*
 * Blocks repeated clicks: the clicked view is disabled, onDebouncedClick runs, then a runnable
 * posted after debounceMillis (50 by default) enables the view again.
 */
package app.pageflow

import android.view.View
import androidx.annotation.CallSuper
import java.lang.ref.WeakReference

abstract class DebouncedClickListener(val debounceMillis: Long = 50) : View.OnClickListener {

    @CallSuper
    override fun onClick(v: View) {
        v.isEnabled = false
        onDebouncedClick(v)
        v.postDelayed(ReEnableRunnable(v), debounceMillis)
    }

    protected abstract fun onDebouncedClick(v: View)

    private class ReEnableRunnable internal constructor(view: View) : Runnable {
        // A weak reference lets the view be collected during the delay, and run then does nothing.
        private val viewRef: WeakReference<View> = WeakReference(view)

        override fun run() {
            viewRef.get()?.let { it.isEnabled = true }
        }
    }
}
