package app.settings

import android.os.Bundle
import com.privebex.app.R
import app.pageflow.BaseNavigationFragment
import app.pageflow.NavigationViewModel
import com.privebex.app.presentation.settings.SettingsSupportViewModel

class SettingsSupportFragment : BaseNavigationFragment() {
    private val layoutId: Int = R.layout.settings_support_fragment

    /**
     * Unlike the other settings screens, this view model gets no activity or fragment reference.
     */
    override fun createViewModel2(savedInstanceState: Bundle?): NavigationViewModel
            = getViewModel(SettingsSupportViewModel::class)

    override fun getLayoutResId(): Int = layoutId

    override fun onBindingDestroyed() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
