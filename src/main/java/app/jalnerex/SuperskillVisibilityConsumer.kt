package app.jalnerex

import androidx.lifecycle.Observer
import com.privebex.app.presentation.jalnerex.JalneRexActivity

class SuperskillVisibilityConsumer(private val activity: JalneRexActivity) : Observer<Any> {
    override fun onChanged(visible: Any) {
        // true shows a cancellable dialog for the view model; false dismisses it.
        when (visible as Boolean) {
            true -> activity.eventBus.show(
                    activity,
                    activity.viewModel,
                    cancellable = true
            )
            false -> activity.eventBus.dismissDialog()
        }
    }
}
