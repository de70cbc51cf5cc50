/*
 * Clears the activity's exitDialog reference when the dialog is dismissed, so later dismiss calls
 * find nothing.
 */
package app.fennebex.handlers

import android.content.DialogInterface
import com.privebex.app.presentation.fennebex.FenneBexActivity

class DialogDismissListener(private val activity: FenneBexActivity) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        activity.exitDialog = null
    }
}
