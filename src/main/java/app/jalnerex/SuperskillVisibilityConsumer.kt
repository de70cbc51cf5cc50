/*
 * Observer that drives the activity's event bus from a Boolean, either showing the activity's view
 * model full screen or dismissing the dialog.
 */
package app.jalnerex

import androidx.lifecycle.Observer
import com.privebex.app.presentation.jalnerex.JalneRexActivity

class SuperskillVisibilityConsumer(private val activity: JalneRexActivity) : Observer<Boolean> {
    override fun onChanged(visible: Boolean) {
        // true shows the sheet for the view model; false dismisses it.
        when (visible as Boolean) {
            true -> activity.eventBus.show(
                    activity,
                    activity.viewModel,
                    fullscreen = true
            )
            false -> activity.eventBus.dismissDialog()
        }
    }
}
