/*
 * Hosts the app's screens in one fragment container and switches between them by integer action
 * codes that arrive as navigation requests from MainViewModel. On creation it picks the first
 * screen from an opened file, the launching intent or the saved state, and hands it to the view
 * model. Later intents arrive in onNewIntent and go through the view model's showScreen and
 * navigate. Each fragment is tagged with its action as text, which lets repeated requests be
 * skipped and lets the screen name be found. The selected action is saved for recreation, and
 * createIntent builds the intents this activity reads.
 */
package com.privebex.app.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding2.MainBinding
import app.resources.FlaggedDestination
import app.home.daily.HomeFragment
import app.presentation.onboarding.OnboardingFragment
import app.pageflow.BaseNavigationFragment
import app.pageflow.NavigationRequest
import app.statistics.main.StatisticsFragment
import app.pellevo.list.PellevoFragment
import com.privebex.app.R
import com.privebex.app.fileexport.PendingFileService
import com.privebex.app.presentation.base.BaseActivity
import com.privebex.app.presentation.behaviors.BehaviorsFragment
import com.privebex.app.usecase.NotificationService
import io.reactivex.Observable
import java.io.Serializable
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainActivity : BaseActivity() {

    /**
     * Set in onCreate. Reading it earlier throws, so getScreenName relies on onCreate having run.
     */
    lateinit var binding: MainBinding
    val viewModel by viewModel<MainViewModel>()
    /**
     * Resolved lazily, only when an intent carries a file URI.
     */
    private val pendingFileServiceLazy = inject<PendingFileService>()

    override val navigationSource: Observable<NavigationRequest> get() = viewModel.requests

    override fun getScreenName(): String {
        // Fragment tags are action numbers as text, set by handleNavigationRequest. For example,
        // action 2 gives tag "2" and the name Home. No fragment, or an unknown tag, gives the
        // class's simple name.
        return when (supportFragmentManager.findFragmentById(binding.contentFrame.id)?.tag) {
            "3" -> "Behaviors"
            "2" -> "Home"
            "4" -> "Onboarding"
            "5" -> "Library"
            "8" -> "Statistics"
            else -> javaClass.simpleName
        }
    }

    /**
     * Returns true when the requested screen is already shown or was just put in. It returns false
     * for an action with no screen here, such as 7, which yields a null fragment.
     */
    override fun handleNavigationRequest(navigationRequest: NavigationRequest): Boolean {
        val flagged = navigationRequest as? FlaggedDestination
        // Only a FlaggedDestination whose flag is set fades in. The view model's selection
        // listener sends such requests, and every other request swaps with no animation.
        val flaggedAnimated = flagged?.flagged ?: false
        System.nanoTime()
        var isHandled = false
        val fragmentManager = supportFragmentManager
        val current = fragmentManager.findFragmentById(R.id.fragment_container)
        val tag = navigationRequest.action.toString()
        // Matching tags mean the same screen is already in the container, so it is not rebuilt.
        if (current?.tag != tag) {
            val fragment: BaseNavigationFragment<*, *>? = when (navigationRequest.action) {
                2 -> HomeFragment()
                3 -> {
                    val payloadBundle = Bundle()
                    // A payload that is not a String puts a null behavior id into the arguments.
                    val behaviorId = navigationRequest.payload as? String
                    payloadBundle.putString(BehaviorsFragment.paramBehaviorId, behaviorId)
                    BehaviorsFragment().apply { arguments = payloadBundle }
                }
                8 -> StatisticsFragment()
                5 -> PellevoFragment()
                4 -> OnboardingFragment()
                else -> null
            }
            if (fragment != null) {
                val transaction = fragmentManager.beginTransaction()
                if (flaggedAnimated) {
                    transaction.setCustomAnimations(R.animator.fade_in, R.animator.fade_out)
                } else {
                    transaction.setCustomAnimations(0, 0)
                }
                transaction.replace(R.id.fragment_container, fragment, tag)
                transaction.commit()
                isHandled = true
            }
        } else {
            // the requested screen is already shown
            isHandled = true
        }
        return isHandled
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        System.nanoTime()
        super.onCreate(savedInstanceState)
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        binding = DataBindingUtil.setContentView(this, R.layout.main_activity)
        binding.setViewModel(viewModel)
        val pendingFileUri = intent?.data
        // Priority order: an opened file always shows screen 3, a fresh launch uses the screen
        // action it was started with or else the start screen chosen by the view model, and a
        // recreation restores the saved action. A
        // notification is tracked only on a fresh launch without a file, so a recreation does not
        // count it twice.
        val initialState: MainViewModel.State? = if (pendingFileUri != null) {
            // The pending file is stored before startScreenAction runs below.
            pendingFileServiceLazy.value.setPendingFile(pendingFileUri)
            MainViewModel.State(3)
        } else if (savedInstanceState == null) {
            val notificationTypeValue = intent?.getSerializableExtra(notificationTypeKey)
            if (notificationTypeValue is NotificationService.NotificationType) {
                viewModel.trackNotification(notificationTypeValue)
            }
            // The extra is checked first, so a launch without it yields null. The default 2
            // applies only when the stored value is not an int.
            if (intent.hasExtra(screenActionKey)) MainViewModel.State(intent.getIntExtra(screenActionKey, 2)) else null
        } else {
            // The cast assumes onSaveInstanceState wrote the state. A missing entry makes it fail.
            savedInstanceState.getSerializable(vmStateKey) as MainViewModel.State
        }
        subscribeForNavigationEvents()
        // The view model first runs its version check and acts on this action, null included, only
        // after that completes.
        viewModel.startScreenAction(initialState?.navigationRequest)
        binding.executePendingBindings()
        System.nanoTime()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        subscribeForNavigationEvents()
        val pendingFileUri = intent?.data
        if (pendingFileUri != null) {
            pendingFileServiceLazy.value.setPendingFile(pendingFileUri)
            val request = NavigationRequest(3)
            // showScreen moves the selection without firing the selection listener, so the
            // navigate below sends the only request. That request is unflagged and so swaps
            // without animation.
            viewModel.showScreen(request.action)
            viewModel.navigate(request)
        } else if (intent != null && intent.hasExtra(screenActionKey)) {
            val action = intent.getIntExtra(screenActionKey, 2)
            // The payload may be absent, which gives a null payload.
            val obj = intent.getSerializableExtra(payloadKey)
            val request = NavigationRequest(action, obj)
            viewModel.showScreen(request.action)
            viewModel.navigate(request)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // selectedItem holds a navigation item id. actionIdMap turns it back into an action,
        // falling back to 2 when that id was never recorded.
        val actionId = viewModel.selectedItem.get()
        val action = viewModel.actionIdMap[actionId] ?: 2
        outState.putSerializable(vmStateKey, MainViewModel.State(action))
    }

    companion object {
        val screenActionKey: String = "${MainActivity::class.java.name}.param.screenAction"
        val vmStateKey: String = "${MainActivity::class.java.name}.param.vmState"
        val payloadKey: String = "${MainActivity::class.java.name}.param.payload"
        val notificationTypeKey: String = "${MainActivity::class.java.name}.param.notificationType"

        /**
         * Always writes the screen action, so intents built here pass both hasExtra checks. The
         * payload and notification type may be stored as null extras.
         */
        fun createIntent(
            context: Context,
            screenAction: Int,
            payload: Serializable? = null,
            notificationType: NotificationService.NotificationType? = null
        ): Intent {
            return Intent(context, MainActivity::class.java)
                .putExtra(screenActionKey, screenAction)
                .putExtra(payloadKey, payload)
                .putExtra(notificationTypeKey, notificationType)
        }
    }
}
