package app.ui.listeners

import android.view.KeyEvent
import android.widget.TextView
import app.databinding2.SearchBarBinding
import app.main.core.binding.callback.ActionHandler
import app.presentation.text.EditorActionCallback

/**
 * Editor action listener that starts a search on the bound view model when the
 * editor action with the configured id is triggered.
 */
class EditorActionListener(
    private val actionId: Int,
    private val host: EditorActionCallback
) : TextView.OnEditorActionListener {

    /**
     * Called whenever an editor action is triggered.
     *
     * @param v The view where the action occurred.
     * @param actionId Identifier for the action that occurred.
     * @param event The key event that triggered the action, if any.
     * @return Always false, so the event is not consumed.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Check if the incoming action ID matches the one this callback is interested in.
        if (actionId == this.actionId) {
            // The host must be an ActionHandler whose listener is a SearchBarBinding, or this
            // throws. A null page skips the search.
            val viewModel = ((host as ActionHandler).listener as SearchBarBinding).page
            viewModel?.submit()
        }
        // Returning false even after searching lets the TextView's default handling of the action
        // still run.
        return false
    }
}
