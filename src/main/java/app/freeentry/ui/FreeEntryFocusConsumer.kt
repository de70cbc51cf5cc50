package app.freeentry.ui

import com.privebex.app.presentation.freeEntry.FreeEntryViewModel
import io.reactivex.functions.Consumer

/**
 * Consumer that navigates the free entry view model to page 1 whenever a value is
 * emitted. The emitted value itself is ignored.
 */
class FreeEntryFocusConsumer(private val viewModel: FreeEntryViewModel) : Consumer<String> {
    /**
     * Each emission navigates again, so repeated values repeat navigateTo(1).
     */
    override fun accept(t: String) {
        viewModel.navigateTo(1)
    }
}
