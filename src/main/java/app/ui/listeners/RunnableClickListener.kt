package app.ui.listeners

import android.view.View
import app.pageflow.DebouncedClickListener

/**
 * A [DebouncedClickListener] implementation that simply runs the provided [action]
 * when a debounced click event occurs.
 *
 * @property action The runnable to execute on clicks.
 */
class RunnableClickListener(
    private val action: Runnable
): DebouncedClickListener() {

    /**
     * Called when the view has been clicked in a debounced manner.
     *
     * @param view The view that was clicked.
     */
    override fun onDebouncedClick(view: View) {
        // Debouncing is left to DebouncedClickListener. This only runs the action on the thread
        // delivering the click.
        action.run()
    }
}
