/*
 * Routes wizard events from the superskill selection page. Item events go to the listener's
 * onSuperskillSelected, and button clicks go to the flow view model as clicks on the
 * SUPERSKILL_SELECTION page. The when has no else branch, so WizardEvent kinds other than these
 * two do nothing, while a value that is not a WizardEvent throws on the cast.
 */
package app.wizard.pages2

import com.privebex.app.presentation.wizard.WizardPage
import com.privebex.app.presentation.wizard.flows.WizardFlowViewModel
import app.wizard.superskill.WizardSuperskillViewModel
import app.wizard.superskill.WizardEvent
import app.wizard.superskill.WizardEvent.ButtonClick
import app.wizard.superskill.WizardEvent.ItemEvent
import app.wizard.superskill.WizardEvent.ItemEvent.ItemSelected
import io.reactivex.functions.Consumer

class PageEventHandler<T>(
    private val superskillBuilder: SuperskillSelectionPageBuilder,
    private val superskillHandler: SuperskillListener,
    private val flowViewModel: WizardFlowViewModel
) : Consumer<Any> {
    override fun accept(it: Any) {
        val it = it as WizardEvent<*>
        when (it) {
            is ItemEvent<*> -> {
                // An ItemSelected item must be a WizardSuperskillViewModel or the cast throws. Any other
                // item event passes null to onSuperskillSelected.
                val item = when (it) {
                    is ItemSelected<*> -> (it.item as WizardSuperskillViewModel).superskill
                    else -> null
                }
                superskillHandler.onSuperskillSelected(item)
            }
            is ButtonClick -> {
                // The page type here is fixed rather than passed in, unlike in
                // PageActionForwarder.
                flowViewModel.onButtonClicked(
                    WizardPage.Type.SUPERSKILL_SELECTION, it.button)
            }
        }
    }
}
