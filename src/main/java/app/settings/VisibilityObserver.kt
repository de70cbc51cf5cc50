/*
 * Shows the fragment's progress dialog when the observed value is true and dismisses it when
 * false. show receives the activity and the main settings view model.
 */
package app.settings

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer

class VisibilityObserver<T>(private val fragment: SettingsMainFragment) : Observer<Boolean> {

    override fun onChanged(t: Boolean) {
        if (t) {
            fragment.progressDialog.show(
                fragment.activity as FragmentActivity,
                fragment.viewModel as SettingsMainViewModel,
                true
            )
        } else {
            fragment.progressDialog.dismissDialog()
        }
    }
}
