/*
 * Asks the input method manager to show the soft keyboard for a view. The view is held weakly, so
 * a run that comes after it is collected does nothing.
 */
package app.presentation.text

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

import java.lang.ref.WeakReference

class ShowSoftInputRunnable(
        view: View
): Runnable {
    private val viewRef = WeakReference(view)

    override fun run() {
        val view = viewRef.get() ?: return

        val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        val shown = inputMethodManager?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        val message = "ShowKeyboardRunnable.run() view: $view, shown: $shown"
    }

}
