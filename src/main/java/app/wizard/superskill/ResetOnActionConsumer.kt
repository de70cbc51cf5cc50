package app.wizard.superskill

import com.privebex.app.presentation.base.PageFlowAction
import io.reactivex.functions.Consumer

class ResetOnActionConsumer(private val owner: WizardQuestionPage) : Consumer<PageFlowAction> {

    override fun accept(action: PageFlowAction) {
        // Selections and tracker are cleared before onSelectionCleared runs, so the callback sees
        // the empty state.
        owner.selections.set(emptyList())
        owner.clearTracker()
        owner.onSelectionCleared()
    }
}
