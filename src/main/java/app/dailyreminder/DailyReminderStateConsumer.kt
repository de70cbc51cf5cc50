/*
 * Turns a loaded daily reminder response into the view model's initial state and publishes it as
 * the current state.
 */
package app.dailyreminder

import app.behavior.DailyReminderUseCase
import com.privebex.app.presentation.dailyreminder.DailyReminderViewModel
import io.reactivex.functions.Consumer

class DailyReminderStateConsumer(
        private val viewModel: DailyReminderViewModel
) : Consumer<Any> {

    override fun accept(data: Any) {
        data as DailyReminderUseCase.DailyReminderDetailsResponse

        viewModel.initialState = DailyReminderViewModel.State(
                data.time, viewModel.presetEnabled or data.enabled
        )
        viewModel.state.value = viewModel.initialState
    }
}
