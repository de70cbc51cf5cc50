/*
 * When the observed flag becomes true, replaces any open exit dialog with a new confirmation
 * dialog; false values are ignored. Confirming sends ConfirmExitAction through
 * ConfirmExitClickListener, cancel simply closes the dialog, and any dismissal runs
 * ExitDialogDismissListener, which resets the flag.
 */
package app.wizard.superskill

import android.app.AlertDialog
import androidx.lifecycle.Observer
import com.privebex.app.R
import com.privebex.app.presentation.wizard.WizardActivity

class WizardExitObserver<T>(private val activity: WizardActivity) : Observer<Boolean> {

    override fun onChanged(it: Boolean) {
        if (it) {
            with(activity) {

                val vm = viewModel

                // The old dialog is dismissed before a new one is built, so only the newest is
                // kept in activity.dialog.
                dialog?.dismiss()
                dialog = null


                // A finishing activity gets no dialog, and the reference stays null.
                dialog = if (!isFinishing) {
                    AlertDialog.Builder(this, R.style.AlertDialog).
                            setMessage(R.string.wizard_confirm_exit_dialog_text).
                            setNegativeButton(R.string.wizard_confirm_exit_dialog_cancel_button_label, null).
                            setPositiveButton(R.string.wizard_confirm_exit_dialog_confirm_button_label, ConfirmExitClickListener(this, vm)).
                            setOnDismissListener(ExitDialogDismissListener(this, vm)).
                            create().also {
                                it.show()
                            }
                } else null
            }
        }
    }
}
