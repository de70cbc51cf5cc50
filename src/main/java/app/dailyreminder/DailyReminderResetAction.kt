/*
 * When run, calls the view model's navigateTo with 1, the same call the disable action makes.
 */
package app.dailyreminder

import com.privebex.app.presentation.dailyreminder.DailyReminderViewModel
import io.reactivex.functions.Action

class DailyReminderResetAction(
        private val viewModel: DailyReminderViewModel
) : Action {
    override fun run() {
        viewModel.navigateTo(
                1
        )
    }
}
