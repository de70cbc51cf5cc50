/*
 * Activity version of the delete-confirmation flow. A true deleteDialogVisible builds a dialog
 * whose confirm button deletes through RemoveConfirmListener and whose every close runs
 * DialogDismissListener. The dialog is then kept in the activity's dialog field.
 */
package fennorel

import android.app.AlertDialog
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.privebex.app.R

internal class RemoveDialogObserver<T : FennoRelActivity<out FennoRelViewModelHolder, out ViewDataBinding>>(private val activity: T) : Observer<Boolean> {
    override fun onChanged(t: Boolean) {
        // Only true is handled; the dialog closes through its buttons or onStop.
        if (t) {
            val viewModel = activity.requireViewModel().fennoRelViewModel
            var dialog: AlertDialog? = null
            // A finishing activity gets no dialog, and the field is then set to null below.
            if (!activity.isFinishing) {
                dialog = AlertDialog.Builder(activity, R.style.AlertDialog)
                    .setMessage(R.string.behavior_details_remove_behavior_dialog_text)
                    .setNegativeButton(
                        R.string.behavior_details_remove_behavior_dialog_cancel_button_label,
                        null
                    )
                    .setPositiveButton(
                        R.string.behavior_details_remove_behavior_dialog_confirm_button_label,
                        RemoveConfirmListener(activity, viewModel)
                    )
                    .setOnDismissListener(
                        DialogDismissListener(
                            activity,
                            viewModel
                        )
                    )
                    .create()
                dialog.show()
            }
            activity.dialog = dialog
        }
    }

}
