package app.freeentry.ui

import com.privebex.app.presentation.freeEntry.FreeEntryViewModel

/** Runnable that requests focus on the free entry editText. */
class FreeEntryFocusRunnable(private val viewModel: FreeEntryViewModel) : Runnable {
    /**
     * Uses whatever editText the binding holds when this runs.
     */
    override fun run() {
        viewModel.binding.editText.requestFocus()
    }
}
