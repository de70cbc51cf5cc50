/*
 * Picks the next settings navigation from a daily-reminder response: navigateTo(12) when
 * systemEnabled is true, otherwise navigateTo(40).
 */
package app.settings

import app.behavior.DailyReminderUseCase
import io.reactivex.functions.Consumer

class ReminderStateConsumer(val viewModel: SettingsMainViewModel) : Consumer<Any> {
    override fun accept(t: Any) {
        // The input is typed Any, so any other type throws ClassCastException here.
        val reminderDetails = t as DailyReminderUseCase.DailyReminderDetailsResponse
        if (reminderDetails.systemEnabled) {
            viewModel.navigateTo(12)
        } else {
            viewModel.navigateTo(40)
        }
    }
}
