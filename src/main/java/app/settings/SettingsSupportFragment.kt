/*
 * Hosts the support settings screen, getting SettingsSupportViewModel from the Koin lifecycle
 * scope and supplying the support layout. Unlike the main and export fragments, it gives its view
 * model no activity or fragment references. The binding and destroy-view hooks add nothing beyond
 * the base class.
 */
package app.settings

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.privebex.app.R
import app.pageflow.BaseNavigationFragment
import app.pageflow.NavigationViewModel
import org.koin.androidx.scope.lifecycleScope
import org.koin.androidx.viewmodel.scope.getViewModel
import com.privebex.app.presentation.settings.SettingsSupportViewModel

class SettingsSupportFragment : BaseNavigationFragment<NavigationViewModel, ViewDataBinding>() {
    private val layoutId: Int = R.layout.settings_support_fragment

    override fun createViewModel2(savedInstanceState: Bundle?): NavigationViewModel
            = lifecycleScope.getViewModel(this, SettingsSupportViewModel::class)

    override val layoutResId: Int get() = layoutId

    override fun onBindingDestroyed() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
