package app.ui.dialog

import android.content.DialogInterface

/**
 * A listener that notifies the provided [controller] when a dialog is dismissed.
 *
 * @property controller The menu host that should observe
 * this dialog's dismissal event.
 */
class DialogDismissListener(
    private val controller: MenuHost
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        // The dialog argument is ignored. Every dismissal, including dismissDialog(), reaches the
        // host.
        controller.onDismiss()
    }
}
