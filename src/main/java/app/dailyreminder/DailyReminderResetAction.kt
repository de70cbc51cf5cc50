package app.dailyreminder

import com.privebex.app.presentation.dailyreminder.DailyReminderViewModel
import i.b.w.a

class DailyReminderResetAction(
        private val viewModel: DailyReminderViewModel
) : a {
    /**
     * Navigates to destination 1, the same target as DailyReminderDisableAction.
     */
    override fun run() {
        viewModel.navigateTo(
                1
        )
    }
}
