package app.freeentry.ui

import com.privebex.app.presentation.freeEntry.FreeEntryViewModel
import io.reactivex.functions.Consumer

/**
 * Consumer that reloads the current behavior whenever a value is emitted.
 * The emitted value itself is ignored.
 */
class FreeEntryResponseConsumer(private val viewModel: FreeEntryViewModel) : Consumer<String> {
    override fun accept(t: String) {
        // With no current behavior, loadBehavior is called with null.
        viewModel.loadBehavior(viewModel.currentBehavior?.behaviorId)
    }
}
