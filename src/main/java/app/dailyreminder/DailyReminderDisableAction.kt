/*
 * When run, asks the view model to navigate to target 1 and does nothing else.
 */
package app.dailyreminder

import com.privebex.app.presentation.dailyreminder.DailyReminderViewModel
import io.reactivex.functions.Action

class DailyReminderDisableAction(
        private val viewModel: DailyReminderViewModel
) : Action {
    override fun run() {
            viewModel.navigateTo(
                    1
            )
    }
}
