/*
 * Reports each ButtonClick event as a click of its button on the page type given at construction;
 * any other value fails the cast and throws ClassCastException.
 */
package app.wizard.pages2

import com.privebex.app.presentation.wizard.WizardPage
import com.privebex.app.presentation.wizard.flows.WizardFlowViewModel
import app.wizard.superskill.WizardEvent.ButtonClick
import io.reactivex.functions.Consumer

class PageActionForwarder<T>(
    private val flowViewModel: WizardFlowViewModel,
    private val pageType: WizardPage.Type
) : Consumer<Any> {
    override fun accept(it: Any) {
        val it = it as ButtonClick
        flowViewModel.onButtonClicked(pageType, it.button)
    }
}
