/*
 * Turns each ButtonClick event into a DismissAction click on the page type given at construction,
 * whichever button was pressed; a value that is not a ButtonClick throws on the cast.
 */
package app.wizard.pages2

import com.privebex.app.presentation.wizard.WizardPage
import com.privebex.app.presentation.wizard.flows.WizardFlowViewModel
import app.wizard.superskill.DismissAction
import app.wizard.superskill.WizardEvent.ButtonClick
import io.reactivex.functions.Consumer

class PageEntryForwarder<T>(
    private val flowViewModel: WizardFlowViewModel,
    private val pageType: WizardPage.Type
) : Consumer<Any> {
    override fun accept(it: Any) {
        val it = it as ButtonClick
        flowViewModel.onButtonClicked(pageType, DismissAction)
    }
}
