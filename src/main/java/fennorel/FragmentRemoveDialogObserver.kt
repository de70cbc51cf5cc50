/*
 * Builds and shows the fragment's delete-confirmation dialog when deleteDialogVisible turns true.
 * Cancel just closes it, confirm goes to FragmentRemoveConfirmListener, and every close runs
 * FragmentDialogDismissListener. The dialog is kept in the fragment's dialog field so that onStop
 * or a later false value can dismiss it.
 */
package fennorel

import android.app.AlertDialog
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.privebex.app.R

internal class FragmentRemoveDialogObserver<T : FennoRelFragment<out FennoRelViewModelHolder, out ViewDataBinding>>(private val fragment: T) : Observer<Boolean> {
    override fun onChanged(t: Boolean) {
        // The dialog closes through its own buttons, FragmentDialogDismissListener, onStop or a
        // false value (one shown again from the kept value after rotation, before the restore).
        if (t) {
            val viewModel = fragment.viewModel.fennoRelViewModel
            val activity = fragment.activity
            var dialog: AlertDialog? = null
            // No dialog is built without a live, non-finishing activity to show it in.
            if (activity != null && !activity.isFinishing) {
                dialog = AlertDialog.Builder(fragment.requireContext(), R.style.AlertDialog)
                    .setMessage(R.string.behavior_details_remove_behavior_dialog_text)
                    .setNegativeButton(
                        R.string.behavior_details_remove_behavior_dialog_cancel_button_label,
                        null
                    )
                    .setPositiveButton(
                        R.string.behavior_details_remove_behavior_dialog_confirm_button_label,
                        FragmentRemoveConfirmListener(
                            fragment,
                            viewModel
                        )
                    )
                    .setOnDismissListener(
                        FragmentDialogDismissListener(
                            fragment,
                            viewModel
                        )
                    )
                    .create()
                dialog.show()
            }
            // Stored even when null, so a skipped show also clears any older reference.
            fragment.dialog = dialog
        } else {
            // Dismissing runs the dismiss listener, which resets the view model and the field.
            fragment.dialog?.dismiss()
        }
    }

}
