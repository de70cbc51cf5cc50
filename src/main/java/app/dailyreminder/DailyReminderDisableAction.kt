package app.dailyreminder

import com.privebex.app.presentation.dailyreminder.DailyReminderViewModel
import i.b.w.a

class DailyReminderDisableAction(
        private val viewModel: DailyReminderViewModel
) : a {
    override fun run() {
            // Goes to destination 1, the same target as DailyReminderResetAction.
            viewModel.navigateTo(
                    1
            )
    }
}
