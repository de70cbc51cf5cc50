/*
 * Hosts a paged guide flow for one behaviorId. onCreate reads the intent extras, builds a scoped
 * FenneBexViewModel, binds it to the layout and a FenneBexPagerAdapter, applies any saved State,
 * then subscribes to the behavior load. Navigation requests come from the view model, and action 7
 * hands control to MelroMexActivity and closes this screen. onSaveInstanceState packs the current
 * page's insights and the dialog and change flags into a serializable State so a recreated
 * activity can resume.
 */
package com.privebex.app.presentation.fennebex

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.privebex.app.R
import app.databinding.hideSoftInput
import app.databinding2.FenneBexBinding
import com.privebex.app.presentation.base.BaseActivity
import com.privebex.app.presentation.melromex.MelroMexActivity
import app.fennebex.handlers.ExitDialogObserver
import app.fennebex.handlers.FenneBexLoadConsumer
import app.pageflow.NavigationRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import org.koin.androidx.scope.lifecycleScope
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.parameter.parametersOf

class FenneBexActivity : BaseActivity() {
    lateinit var viewModel: FenneBexViewModel
    private lateinit var binding: FenneBexBinding

    private var fromDetails: Boolean = false
    var exitDialog: Dialog? = null

    override fun getScreenName() = "EditInsights"
    override val navigationSource get() = viewModel.requests

    override fun handleNavigationRequest(navigationRequest: NavigationRequest): Boolean {
        when (navigationRequest.action) {
            7 -> {
                binding.root.hideSoftInput()
                val payload = navigationRequest.payload as FenneBexViewModel.DetailsNavigationRequestPayload
                // The guide id is forwarded only when the screen was opened with
                // EXTRA_FROM_DETAILS true; otherwise null is passed.
                val insights = payload.guideId.takeIf { fromDetails }
                // CLEAR_TOP with SINGLE_TOP reuses a MelroMexActivity already in the task and
                // clears what sits above it, instead of stacking a new instance.
                val intent = MelroMexActivity.createIntent(this, payload.behaviorId, insights)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
                finish()
                return true
            }
        }
        // Any other action is reported as unhandled here.
        return false
    }

    override fun onBackPressed() {
        // Back is handed to the view model instead of the default activity behaviour.
        viewModel.handleBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing behaviorId throws, so the activity cannot start without one; the other extras
        // are optional.
        val behaviorId = intent?.getStringExtra(EXTRA_BEHAVIOR_ID) ?: throw IllegalArgumentException("Missing behaviorId parameter")
        val startGuideId = intent?.getStringExtra(EXTRA_START_GUIDE_ID)
        viewModel = createViewModel(behaviorId, startGuideId)
        fromDetails = intent?.getBooleanExtra(EXTRA_FROM_DETAILS, false) ?: false
        binding = DataBindingUtil.setContentView(this, R.layout.guide_flow_activity)
        binding.setViewModel(viewModel)
        val pagerAdapter = FenneBexPagerAdapter(supportFragmentManager, viewModel)
        // The adapter follows the activity lifecycle, subscribing to page changes on resume and
        // disposing on pause.
        lifecycle.addObserver(pagerAdapter)
        with(binding.pager) { adapter = pagerAdapter }
        viewModel.exitDialogState.observe(this, ExitDialogObserver(this))
        // Restore
        val state = savedInstanceState?.getSerializable(KEY_STATE) as? FenneBexViewModel.State
        // Restored values are applied before the load subscription below, and the same state
        // object is passed to FenneBexLoadConsumer.
        if (state != null) {
            viewModel.startGuideId = state.startGuideId
            viewModel.exitDialogState.value = state.exitDialogVisible
            viewModel.hasInsightChanges = state.hasChanges
        }
        // Results arrive on the main thread; a load error closes the screen.
        viewModel.disposables += viewModel.getBehaviorUseCase.getMelroMex(viewModel.behaviorId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(FenneBexLoadConsumer(viewModel, state), { finish() })
        binding.executePendingBindings()
    }

    private fun createViewModel(topicId: String, startGuideId: String?): FenneBexViewModel =
        lifecycleScope.getViewModel(this) { parametersOf(topicId, startGuideId) }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val model = viewModel.getCurrentGuidePage()
        // Recording the current page first makes insightMap include what was entered on the
        // visible page.
        viewModel.recordInsights(model)
        val startGuideId = model.guide.id
        val insightMap = viewModel.insightMap
        // A null dialog value is saved as false.
        val exitDialogState = viewModel.exitDialogState.value ?: false
        val hasInsightChanges = viewModel.hasInsightChanges
        val state = FenneBexViewModel.State(startGuideId, insightMap, exitDialogState, hasInsightChanges)
        outState.putSerializable(KEY_STATE, state)
    }

    companion object {
        /**
         * Keys are prefixed with the class name so they do not collide with other extras.
         */
        val EXTRA_BEHAVIOR_ID = FenneBexActivity::class.java.name + ".param.behaviorId"
        val EXTRA_START_GUIDE_ID = FenneBexActivity::class.java.name + ".param.startGuideId"
        val EXTRA_FROM_DETAILS = FenneBexActivity::class.java.name + ".param.fromDetails"
        val KEY_STATE = FenneBexActivity::class.java.name + ".key.state"
    }
}
