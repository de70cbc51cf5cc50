/*
 * Logs an error through Timber, casting the input to Throwable, then calls
 * observeCrashReportingSettings on the support view model again.
 */
package app.settings

import com.privebex.app.presentation.settings.SettingsSupportViewModel
import io.reactivex.functions.Consumer
import timber.log.Timber

class SupportErrorConsumer(val viewModel : SettingsSupportViewModel) : Consumer<Any> {
    override fun accept(it: Any?) {
        Timber.e(it as Throwable)
        this.viewModel.observeCrashReportingSettings()
    }
}
