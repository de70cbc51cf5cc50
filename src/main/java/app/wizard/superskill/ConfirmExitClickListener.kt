/*
 * Handles a dialog button click by sending ConfirmExitAction to the view model's onButtonEvent;
 * WizardExitObserver sets it as the exit dialog's positive button.
 */
package app.wizard.superskill

import android.content.DialogInterface
import com.privebex.app.presentation.wizard.WizardActivity
import com.privebex.app.presentation.wizard.WizardViewModel

class ConfirmExitClickListener(activity: WizardActivity, private val viewModel: WizardViewModel) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {

        with (viewModel) {

            val pageType = pageFlow.page.type

            onButtonEvent(ConfirmExitAction)
        }
    }
}
