/*
 * On each page flow action, empties the owner's selections, clears its tracker, then calls its
 * selection-cleared hook, in that order.
 */
package app.wizard.superskill

import com.privebex.app.presentation.base.PageFlowAction
import com.privebex.app.presentation.wizard.WizardPage
import io.reactivex.functions.Consumer

class ResetOnActionConsumer(private val owner: WizardQuestionPage) : Consumer<PageFlowAction<WizardPage>> {

    override fun accept(action: PageFlowAction<WizardPage>) {
        owner.selections.set(emptyList())
        owner.clearTracker()
        owner.onSelectionCleared()
    }
}
