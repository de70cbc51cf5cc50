/*
 * Saves each emitted superskill item, which may be null, through the view model's page delegate
 * together with its guide id and insight map.
 */
package app.presentation.wizard.superskill

import com.privebex.app.presentation.model.WizardSuperskillItem
import com.privebex.app.presentation.wizard.flows.WizardFlowViewModel
import io.reactivex.functions.Consumer

class SuperskillItemConsumer(private val viewModel: WizardFlowViewModel) : Consumer<WizardSuperskillItem?> {
  @Throws(Exception::class) override fun accept(superskillItem: WizardSuperskillItem?) {
    viewModel.run {
      pageFlowPageDelegate.saveSuperskillSelection(guideId, superskillItem, insightMap)
    }
  }

}
