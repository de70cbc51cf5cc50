/*
 * Keeps at most one bottom sheet menu open per controller. show first dismisses any tracked
 * dialog, then inflates the bottom sheet layout with data binding and binds the MenuHost to it. It
 * also attaches a dismiss listener that calls the host's onDismiss, and stores the dialog in
 * currentDialog so dismissDialog can close it later.
 */
package app.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.privebex.app.R
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetDialogController {

    private var currentDialog: Dialog? = null

    fun dismissDialog() {
        currentDialog?.dismiss()
        currentDialog = null
    }

    fun show(activity: Activity, viewModel: MenuHost, fullscreen: Boolean) {
        dismissDialog()
        // A finishing activity gets no dialog, so currentDialog stays null.
        if (!activity.isFinishing) {
            val inflater = LayoutInflater.from(activity)
            val bottomSheetTheme = if (fullscreen)
                R.style.BottomSheetDialog_Fullscreen
            else
                R.style.BottomSheetDialog
            val dialog = BottomSheetDialog(activity, bottomSheetTheme)
            val binding = DataBindingUtil.inflate(inflater,
                R.layout.bottom_sheet,
                null,
                false) as ViewDataBinding
            // Binding variable id of the layout's menu host
            binding.setVariable(4, viewModel)
            dialog.setContentView(binding.root)
            dialog.setOnDismissListener(DialogDismissListener(viewModel))
            binding.executePendingBindings()
            dialog.show()
            currentDialog = dialog
        }
    }
}
