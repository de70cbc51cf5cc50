package com.privebex.app.presentation.wizard

import android.app.AlertDialog
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.databinding2.WizardBinding2
import app.pageflow.NavigationRequest
import app.wizard.superskill.WizardExitObserver
import com.privebex.app.R
import com.privebex.app.presentation.MainActivity
import com.privebex.app.presentation.base.BaseActivity
import com.privebex.app.presentation.melromex.MelroMexActivity
import com.privebex.app.presentation.model.WizardConfig
import io.reactivex.Observable
import org.koin.androidx.scope.lifecycleScope
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.parameter.parametersOf

/**
 * Hosts a wizard: the pager of the flow's pages under the page flow header. Each subclass names
 * its config and state keys and its Koin scope.
 */
abstract class WizardActivity : BaseActivity() {

    lateinit var viewModel: WizardViewModel

    /**
     * The exit confirmation, while it is showing.
     */
    var dialog: AlertDialog? = null

    /**
     * Read from the intent on first use, so getTheme can read it before onCreate. The config extra
     * wins; without it the intent action is resolved by [createConfig].
     */
    val wizardConfig: WizardConfig by lazy {
        val config = intent.getSerializableExtra(getConfigKey()) as? WizardConfig
        requireNotNull(config ?: createConfig(intent.action)) { "Missing wizard config!" }
    }

    override val navigationSource: Observable<NavigationRequest>
        get() = viewModel.requests

    abstract fun getViewModelStateKey(): String

    /**
     * Key of the WizardConfig extra.
     */
    abstract fun getConfigKey(): String

    /**
     * Config for an intent that carries no config extra, resolved from its action.
     */
    abstract fun createConfig(key: String?): WizardConfig?

    override fun getScreenName(): String = javaClass.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        // The pages live in the view model, which outlives a recreation: the pager builds their
        // fragments anew, so the old ones are not restored without their page view models.
        super.onCreate(null)
        val state = savedInstanceState?.getSerializable(getViewModelStateKey()) as? WizardViewModel.State

        // The view model comes from this activity's own Koin scope.
        viewModel = lifecycleScope.getViewModel(this, WizardViewModel::class) {
            parametersOf(wizardConfig, state)
        }

        val binding = DataBindingUtil.setContentView<WizardBinding2>(this, R.layout.wizard_activity)
        val adapter = WizardPagerAdapter(supportFragmentManager, viewModel)
        binding.pager.adapter = adapter
        lifecycle.addObserver(adapter)
        binding.setViewModel(viewModel)

        viewModel.closeEvent.observe(this, WizardExitObserver<Any>(this))
    }

    /**
     * The payload of the wizard's requests is the pair (behavior id, pending flag). 7 opens the
     * new entry, 2 and 5 open that screen of the main activity, 12 ends the wizard; 1 (close) and
     * 10 (subscription) are left to the base.
     */
    override fun handleNavigationRequest(request: NavigationRequest): Boolean {
        val behaviorId = (request.payload as? Pair<*, *>)?.first as? String
        return when (request.action) {
            7 -> behaviorId != null && executeNavigationRequest {
                MelroMexActivity.createIntent(this, behaviorId, null)
            }
            2, 5 -> executeNavigationRequest { MainActivity.createIntent(this, request.action) }
            12 -> {
                finish()
                true
            }
            else -> false
        }
    }
}
