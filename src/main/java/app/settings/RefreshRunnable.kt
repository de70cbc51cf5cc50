/*
 * An Rx Action that calls navigateTo(1) on the settings view model.
 */
package app.settings

import io.reactivex.functions.Action

class RefreshRunnable(private val viewModel: SettingsMainViewModel) : Action {

    override fun run() {
        viewModel.navigateTo(1)
    }
}
