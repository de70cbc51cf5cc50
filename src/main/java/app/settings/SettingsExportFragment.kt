/*
 * Hosts the export settings screen and passes the result of an external activity to the export
 * view model's file service. createViewModel2 gets a SettingsExportViewModel from the Koin
 * lifecycle scope and gives it weak references to the host activity and this fragment. Later,
 * onActivityResult clears the loading flag and, when there is result data and the activity is
 * still reachable, starts the chooser intent built by fileExportService.
 */
package app.settings

import android.content.Intent
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.privebex.app.R
import app.pageflow.BaseNavigationFragment
import app.pageflow.NavigationViewModel
import org.koin.androidx.scope.lifecycleScope
import org.koin.androidx.viewmodel.scope.getViewModel
import java.lang.ref.WeakReference

class SettingsExportFragment : BaseNavigationFragment<NavigationViewModel, ViewDataBinding>() {

    private val layoutId: Int = R.layout.settings_export_fragment
    /**
     * Assigned in createViewModel2, and onActivityResult reads it.
     */
    private lateinit var vm: SettingsExportViewModel

    override fun createViewModel2(savedInstanceState: Bundle?): NavigationViewModel {
        vm = lifecycleScope.getViewModel(this, SettingsExportViewModel::class)
        vm.activityRef = WeakReference<FragmentActivity>(activity as FragmentActivity)
        vm.fragmentRef = WeakReference<Fragment>(this)
        return vm
    }

    override val layoutResId: Int get() = layoutId

    override fun onBindingDestroyed() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onBindingCreated() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cleared first so the flag resets even when the result has no data or the activity is
        // gone.
        vm.loading.set(false)
        val resultData = data ?: return
        val activity = vm.activityRef?.get() ?: return
        val shareIntent = vm.fileExportService.createSendIntentChooser(resultData)
        activity.startActivity(shareIntent)
    }

}
