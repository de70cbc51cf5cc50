/*
 * Runs when the exit dialog closes for any reason, resetting the view model's closeEvent to false.
 */
package app.wizard.superskill

import android.content.DialogInterface
import com.privebex.app.presentation.wizard.WizardActivity
import com.privebex.app.presentation.wizard.WizardViewModel

internal class ExitDialogDismissListener(private val activity: WizardActivity, private val viewModel: WizardViewModel) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialogInterface: DialogInterface) {
        viewModel.closeEvent.value = false
        // With the reference cleared, WizardExitObserver finds no open dialog to dismiss.
        activity.dialog = null
    }
}
