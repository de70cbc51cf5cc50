/*
 * Maps reminder details to a navigation action, 12 when the system setting is enabled and 40
 * otherwise.
 */
package app.home.daily

import app.behavior.DailyReminderUseCase
import io.reactivex.functions.Consumer

class ReminderCheckConsumer(private val viewModel: HomeViewModel
) : Consumer<DailyReminderUseCase.DailyReminderDetailsResponse> {
    override fun accept(reminderDetails: DailyReminderUseCase.DailyReminderDetailsResponse) {
        if (reminderDetails.systemEnabled) {
            viewModel.navigateTo(12)
        } else {
            viewModel.navigateTo(40)
        }
    }
}
