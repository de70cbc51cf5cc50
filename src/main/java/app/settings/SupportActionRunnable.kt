/*
 * An Rx Action that calls observeCrashReportingSettings on the support view model when run.
 */
package app.settings

import com.privebex.app.presentation.settings.SettingsSupportViewModel
import io.reactivex.functions.Action

class SupportActionRunnable(private val viewModel: SettingsSupportViewModel) : Action {

    override fun run() {
        viewModel.observeCrashReportingSettings()
    }
}
