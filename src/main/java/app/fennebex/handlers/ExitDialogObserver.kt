/*
 * Reacts to an observed Boolean by showing or dismissing the exit confirmation dialog. True
 * builds, shows and stores a dialog on the activity unless the activity is finishing, and false
 * dismisses the stored one. Cancel only closes the dialog, while confirm goes through
 * ExitConfirmClickListener.
 */
package app.fennebex.handlers

import android.app.AlertDialog
import androidx.lifecycle.Observer
import com.privebex.app.R
import com.privebex.app.presentation.fennebex.FenneBexActivity

class ExitDialogObserver(private val activity: FenneBexActivity) : Observer<Boolean> {
    override fun onChanged(show: Boolean) {
        if (show) {
            activity.exitDialog = if (activity.isFinishing) {
                null
            } else {
                AlertDialog.Builder(activity, R.style.AlertDialog)
                    .setMessage(R.string.guide_flow_confirm_exit_dialog_text)
                    .setNegativeButton(R.string.guide_flow_confirm_exit_dialog_cancel_button_label, null)
                    .setPositiveButton(R.string.guide_flow_confirm_exit_dialog_confirm_button_label, ExitConfirmClickListener(activity))
                    .setOnDismissListener(DialogDismissListener(activity)).create()
                    .also {
                        it.show()
                    }
            }
        } else {
            // Does nothing when exitDialog is null, as after an earlier dismiss or a finishing
            // activity.
            activity.exitDialog?.dismiss()
        }
    }
}
