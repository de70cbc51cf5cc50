/*
 * Shows the subscription summary and starts purchases. onCreate connects the purchase flow's
 * results to the view model before inflating and binding the layout. Navigation requests come from
 * the view model's request stream and are subscribed in onStart. Action 30 launches the purchase
 * for the product it carries.
 */
package com.privebex.app.presentation.subscription

import android.app.Activity
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.privebex.app.R
import com.privebex.app.domain.Product
import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import com.privebex.app.platform.PurchaseFlow
import com.privebex.app.presentation.base.BaseActivity
import app.databinding2.SummaryBinding
import app.pageflow.NavigationRequest
import app.subscription.ErrorHandlerConsumer
import app.subscription.PurchaseFlowConsumer
import app.subscription.SubscriptionViewModel
import io.reactivex.Observable
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.lifecycleScope
import org.koin.androidx.viewmodel.scope.viewModel

class SubscriptionActivity : BaseActivity() {

    override fun getScreenName(): String = "Subscription"

    private lateinit var binding: SummaryBinding
    /**
     * Koin supplies this view model from the activity's lifecycle scope.
     */
    private val viewModel: SubscriptionViewModel by lifecycleScope.viewModel(this)

    private val purchaseFlow: PurchaseFlow by inject()

    override val navigationSource: Observable<NavigationRequest>
        get() = viewModel.requests

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val subscriptionViewModel = viewModel
        val purchaseFlowObservable = purchaseFlow.observeResults()
        // replace any earlier subscription to the purchase flow
        subscriptionViewModel.purchaseDisposable?.dispose()
        subscriptionViewModel.purchaseDisposable = purchaseFlowObservable.subscribe(
            PurchaseFlowConsumer(subscriptionViewModel),
            ErrorHandlerConsumer(throwingOnMainThreadErrorHandler)
        )
        binding = DataBindingUtil.setContentView(this, R.layout.subscription_activity)
        binding.setSummaryModel(viewModel)
        binding.executePendingBindings()
    }

    override fun onStart() {
        super.onStart()
        subscribeForNavigationEvents()
    }

    /**
     * Any action other than 30 sets RESULT_CANCELED and returns false, leaving that request
     * unhandled here.
     */
    override fun handleNavigationRequest(navigationRequest: NavigationRequest): Boolean {
        return when(navigationRequest.action) {
            // purchase the selected product
            30 -> {
                purchaseFlow
                    .launchPurchase(this, navigationRequest.payload as Product)
                true
            }
            else -> {
                setResult(Activity.RESULT_CANCELED)
                false
            }
        }
    }
}
