/*
 * Acts as the entry screen. Unless it is the task root, it finishes at once. Because skipLogin is
 * true, onCreate opens MainActivity with 2 and finishes. On the other branch it subscribes to
 * navigation, reacts to the first authentication value set and binds the login layout. Navigation
 * request 9 wires the login flow's events into the view model and feeds it this activity's results
 * before starting it. Request 2 opens MainActivity, 99 is consumed with no action and 42 shows an
 * error toast.
 */
package com.privebex.app.presentation.login

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.privebex.app.R
import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import com.privebex.app.platform.LoginEvent
import com.privebex.app.presentation.MainActivity
import com.privebex.app.presentation.base.BaseActivity
import app.billing.subscription.LoginFlow
import app.databinding2.SpinnerFormBinding
import app.login.AuthResultConsumer
import app.login.LoginEventConsumer
import app.login.LoginViewModel
import app.pageflow.NavigationRequest
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import org.koin.androidx.scope.lifecycleScope
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.parameter.parametersOf

class LoginActivity : BaseActivity() {

    private lateinit var binding: SpinnerFormBinding
    private val screenName = ""

    private val skipLogin = true

    private val viewModelScope = lifecycleScope

    /**
     * Lazy, so the Koin lifecycle scope creates the view model on first access, which is first
     * needed for navigationSource or in onCreate.
     */
    private val viewModel: LoginViewModel by lazy {
        viewModelScope.getViewModel(this, LoginViewModel::class, null, null)
    }

    private val loginFlowScope = lifecycleScope
    /**
     * The activity itself is passed as the parameter that builds the LoginFlow.
     */
    private val loginFlow: LoginFlow by lazy {
        loginFlowScope.get<LoginFlow>(LoginFlow::class, null) {
            parametersOf(this)
        }
    }

    /**
     * This holds the authentication subscription and the login flow subscriptions, and it is
     * disposed in onDestroy.
     */
    private val disposables = CompositeDisposable()


    override fun getScreenName(): String = screenName

    override val navigationSource: Observable<NavigationRequest> get() = viewModel.requests

    /**
     * Returning true marks the request as handled, and any other action returns false.
     */
    override fun handleNavigationRequest(navigationRequest: NavigationRequest): Boolean {
        return when (navigationRequest.action) {
            9 -> {
                // Clearing first keeps a repeated request 9 from stacking subscriptions. It also
                // disposes the authentication subscription added in onCreate.
                disposables.clear()
                disposables.add(
                    loginFlow.loginEvents.subscribe(LoginEventConsumer(viewModel), throwingOnMainThreadErrorHandler)
                )
                // The flow only reads the hidden subject and cannot push results into it.
                disposables.add(loginFlow.subscribeToActivityResults(activityResultSubject.hide()))
                // Both subscriptions are in place before the flow is started.
                loginFlow.start()
                true
            }
            2 -> {
                startActivity(MainActivity.createIntent(this, 2))
                finish()
                true
            }
            99 -> {
                true
            }
            42 -> {
                // Only a NO_NETWORK payload gets the network message, and any other payload, null
                // included, gets the generic one.
                if (navigationRequest.payload == LoginEvent.NO_NETWORK) Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show()
                else Toast.makeText(this, "Login failed. An error has occurred", Toast.LENGTH_SHORT).show()
                true
            }
            else -> false
        }
    }

    /**
     * A PublishSubject does not replay, so activity results that arrive before request 9
     * subscribes are dropped.
     */
    private val activityResultSubject = PublishSubject.create<Triple<Int, Int, Intent?>>()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        activityResultSubject.onNext(Triple(requestCode, resultCode, data))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An instance that is not at the root of its task closes without running the rest of
        // onCreate.
        if (!isTaskRoot) {
            // Ensure activity is closed when it isn't at the root
            finish()
            return;
        }

        if (skipLogin) {
            startActivity(MainActivity.createIntent(this, 2))
            finish()
        } else {
            subscribeForNavigationEvents()

            // take(1) reacts only to the first authentication value set, and the consumer is
            // called on the main thread.
            disposables.add(
                viewModel.authentication.observeValueSets()
                    .take(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(AuthResultConsumer(viewModel), throwingOnMainThreadErrorHandler)
            )
            // The layout is bound only after the subscriptions are set up.
            binding = DataBindingUtil.setContentView(this, R.layout.login_activity)
            binding.setViewModel(viewModel)
            binding.executePendingBindings()
        }
    }

    override fun onDestroy() {
        // Subscriptions are disposed before the base class tears the activity down.
        disposables.dispose()
        super.onDestroy()
    }

}
