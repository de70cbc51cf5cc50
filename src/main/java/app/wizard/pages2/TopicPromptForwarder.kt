/*
 * Forwards each emitted value, cast to WizardButton, to the flow view model as a click on the
 * TOPIC_PROMPT page; values of other types throw on the cast.
 */
package app.wizard.pages2

import com.privebex.app.presentation.wizard.WizardPage
import com.privebex.app.presentation.wizard.flows.WizardFlowViewModel
import app.wizard.superskill.WizardButton
import io.reactivex.functions.Consumer

class TopicPromptForwarder<T>(
    private val flowViewModel: WizardFlowViewModel
) : Consumer<Any> {
    override fun accept(it: Any) {
        val it = it as WizardButton
        flowViewModel.onButtonClicked(WizardPage.Type.TOPIC_PROMPT, it)
    }
}
