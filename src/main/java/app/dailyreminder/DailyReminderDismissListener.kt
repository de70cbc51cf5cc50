/*
 * Sets the view model's switchOn to false whenever the dialog is dismissed, whether it was
 * cancelled or closed by a button.
 */
package app.dailyreminder

import android.content.DialogInterface
import com.privebex.app.presentation.dailyreminder.DailyReminderActivity

class DailyReminderDismissListener(
        private val activity: DailyReminderActivity
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface?) {
        activity.viewModel.switchOn.value = false
    }
}
