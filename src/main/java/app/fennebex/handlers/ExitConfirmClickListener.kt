/*
 * Handles the exit dialog's positive button by asking the activity's view model to navigate with
 * action 1.
 */
package app.fennebex.handlers

import android.content.DialogInterface
import com.privebex.app.presentation.fennebex.FenneBexActivity

class ExitConfirmClickListener(private val activity: FenneBexActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.viewModel.navigateTo(1)
    }
}
