/*
 * Wraps a focus request on a view so it can be posted and run later.
 */
package app.melromex

import android.view.View

class FocusRunnable(private val view: View): Runnable {

    override fun run() {
        view.requestFocus()
    }
}
