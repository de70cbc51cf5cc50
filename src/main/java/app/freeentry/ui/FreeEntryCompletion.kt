package app.freeentry.ui

import android.view.View
import com.privebex.app.presentation.freeEntry.FreeEntryViewModel
import io.reactivex.functions.Action

/**
 * Completion callback for the free entry.
 *
 * Clears the behavior state, hides progress, resets the saving flag and then
 * calls [onDone].
 */
class FreeEntryCompletion(
    private val viewModel: FreeEntryViewModel,
    private val onDone: () -> Unit
) : Action {
    override fun run() {
        // Behavior is cleared before onDone, so the callback sees the empty state.
        viewModel.setBehavior(null)
        viewModel.binding.progressBar.visibility = View.GONE
        viewModel.isSaving = false
        onDone()
    }
}
