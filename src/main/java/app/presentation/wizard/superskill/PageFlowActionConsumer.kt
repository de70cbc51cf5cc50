/*
 * Reacts to page flow actions on a wizard view model; only SAVE actions do anything, and every
 * other action type is ignored.
 */
package app.presentation.wizard.superskill

import com.privebex.app.presentation.base.PageFlowAction
import com.privebex.app.presentation.wizard.WizardPage
import com.privebex.app.presentation.wizard.flows.WizardFlowViewModel
import io.reactivex.functions.Consumer

class PageFlowActionConsumer(private val viewModel: WizardFlowViewModel) : Consumer<PageFlowAction<WizardPage>> {
  @Throws(Exception::class) override fun accept(action: PageFlowAction<WizardPage>) {
    viewModel.run {
      if (action.type === PageFlowAction.Type.SAVE) {
        // On the superskill selection page, a save first clears the insights and the chosen item,
        // then stores a null selection through the page delegate.
        if ((action.currentPage as WizardPage).type === WizardPage.Type.SUPERSKILL_SELECTION) {
          clearInsights()
          setSuperskillItemValue(null)
          pageFlowPageDelegate.saveSuperskillSelection(guideId, null, insightMap)
        }
        // Every SAVE, on any page, ends with a flow update notification.
        notifyFlowUpdate()
      }
    }
  }
}
