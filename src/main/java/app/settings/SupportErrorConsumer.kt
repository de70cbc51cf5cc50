package app.settings

import com.privebex.app.logging.Logger
import com.privebex.app.presentation.settings.SettingsSupportViewModel
import io.reactivex.functions.Consumer

class SupportErrorConsumer(val viewModel : SettingsSupportViewModel) : Consumer<Any> {
    override fun accept(it: Any?) {
        // A non-Throwable input throws. After logging, observation is called again so one error
        // does not end it.
        Logger.error(it as Throwable)
        this.viewModel.observeCrashReportingSettings()
    }
}
