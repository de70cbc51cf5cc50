/*
 * Hosts the main settings screen and shows or hides a bottom-sheet dialog as the view model's menu
 * state changes. createViewModel2 gets a SettingsMainViewModel from the Koin lifecycle scope and
 * stores a weak reference to the activity on it. onCreate then casts the base viewModel back to
 * that type and observes itemHolder with a VisibilityObserver bound to this fragment's lifecycle.
 */
package app.settings

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import com.privebex.app.R
import app.pageflow.BaseNavigationFragment
import app.pageflow.NavigationViewModel
import org.koin.androidx.scope.lifecycleScope
import org.koin.androidx.viewmodel.scope.getViewModel
import app.ui.dialog.BottomSheetDialogController
import java.lang.ref.WeakReference

class SettingsMainFragment : BaseNavigationFragment<NavigationViewModel, ViewDataBinding>() {

    private val layoutId: Int = R.layout.settings_main_fragment

    override fun createViewModel2(savedInstanceState: Bundle?): NavigationViewModel {
        val viewModel = lifecycleScope.getViewModel(this, SettingsMainViewModel::class)
        viewModel.activityRef = WeakReference<FragmentActivity>(activity as FragmentActivity)
        return viewModel
    }

    override val layoutResId: Int get() = layoutId

    /**
     * Shared with VisibilityObserver, which shows and dismisses it.
     */
    val progressDialog = BottomSheetDialogController()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val viewModel = this.viewModel as SettingsMainViewModel
        viewModel.itemHolder.observe(this, VisibilityObserver<Boolean>(this))
    }

    override fun onBindingDestroyed() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
