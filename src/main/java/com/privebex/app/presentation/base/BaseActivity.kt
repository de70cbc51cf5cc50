/*
 * Base screen that keeps the UI language in sync and routes navigation requests. attachBaseContext
 * wraps the context in the current locale and subscribes to locale changes, so the activity is
 * recreated when the language switches. While the screen is started, navigation requests from
 * navigationSource and the view model's navigation stream reach accept. These subscriptions are
 * made in onStart and after an activity result, and are cleared in onStop. accept lets the
 * subclass handle a request first; otherwise it maps the request's action code to a shared screen
 * change, while the authentication subscription and locale observer live until onDestroy.
 */
package com.privebex.app.presentation.base

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import app.data.AppLocale
import app.presentation.home.AuthStateConsumer
import app.presentation.home.CurrentUserErrorLogger
import app.presentation.home.HomeViewModel
import app.pageflow.NavigationRequest
import app.pageflow.NavigationRequestObserver
import app.billing.subscription.DialogPresenter
import app.billing.subscription.LocaleManager
import com.privebex.app.ext.ThrowingOnMainThreadConsumer
import com.privebex.app.presentation.dailyreminder.DailyReminderActivity
import com.privebex.app.presentation.login.LoginActivity
import com.privebex.app.presentation.subscription.SubscriptionActivity
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import java.util.Locale
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class BaseActivity : AppCompatActivity(), NavigationRequestObserver {

    /**
     * Given the screen name on each onResume, but only when that name is non-empty.
     */
    private val contextAnalytics: DialogPresenter by inject()

    /**
     * Set in attachBaseContext, which runs before onCreate, so it is already initialized when
     * onDestroy disposes it.
     */
    private lateinit var languageChangeDisposable: Disposable

    /**
     * Subclasses override this to supply page-specific navigation requests; the default emits
     * nothing and completes at once.
     */
    open val navigationSource: Observable<NavigationRequest> = Observable.empty()

    private val navigationDisposable = CompositeDisposable()

    private val userAccessHandler: HomeViewModel by viewModel()

    private var authDisposable: Disposable? = null

    private fun createLanguageObserver(previousLocale: AppLocale): DisposableObserver<AppLocale> =
            object : DisposableObserver<AppLocale>() {
        override fun onComplete() {
        }

        override fun onNext(appLocale: AppLocale) {
            // Rebuild the screen once the app language differs from the one it was created with
            if (previousLocale != appLocale) {
                // Disposing first stops this instance from reacting to later locale changes; the
                // recreated activity subscribes its own observer in attachBaseContext.
                dispose()
                recreate()
            }
        }

        override fun onError(error: Throwable) {
            // Errors of the locale stream are ignored
        }
    }

    /**
     * Handle navigation requests that are relative to this specific page.
     *
     * @return `true` if this navigation request was handled on this page and `false` otherwise.
     */
    abstract fun handleNavigationRequest(request: NavigationRequest): Boolean

    /**
     * Builds the intent before finishing and always returns true, so a subclass can return this
     * call from handleNavigationRequest to mark the request as handled.
     */
    fun executeNavigationRequest(finish: Boolean = true, intent: () -> Intent): Boolean {
        startActivity(intent())
        if (finish) {
            finish()
        }
        return true
    }

    private fun showDailyReminderScreen() {
        val intent = Intent(this, DailyReminderActivity::class.java)
        // The reminder screen is opened with no original intent and with the preset flag off.
        intent.putExtra(DailyReminderActivity.ORIGINAL_INTENT_PARAM, null as Parcelable?)
        intent.putExtra(DailyReminderActivity.PRESET_ENABLED_PARAM, false)
        startActivity(intent)
    }

    private fun showNotificationSettings() {
        val intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
        // API 26 and above take the package through EXTRA_APP_PACKAGE; older versions read the
        // app_package and app_uid extras instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        } else {
            intent.putExtra("app_package", packageName)
            intent.putExtra("app_uid", applicationInfo.uid)
        }
        startActivity(intent)
    }

    final override fun accept(navigationRequest: NavigationRequest) {

        // The subclass gets the first chance; only unhandled requests fall through to the shared
        // actions below, and unknown action codes are ignored.
        if (handleNavigationRequest(navigationRequest)) {
            return
        }

        when (navigationRequest.action) {

            // Login required
            99 -> {
                startActivity(Intent(this, LoginActivity::class.java))
                finish()
            }

            // Close the screen
            1 -> finish()

            // Subscription
            10 -> {
                // The result arrives in onActivityResult, which subscribes to navigation events
                // again.
                startActivityForResult(Intent(this, SubscriptionActivity::class.java),
                        REQUEST_CODE_SUBSCRIBE)

            }
            // Daily reminder
            12 -> showDailyReminderScreen()

            // Notification settings
            40 -> showNotificationSettings()
        }
    }

    companion object {
        private const val REQUEST_CODE_SUBSCRIBE = 101
    }

    /**
     * Return name of the screen to be shown in analytics.
     * An empty name is not reported.
     */
    abstract fun getScreenName(): String

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
        val localeManager = LocaleManager.getInstance(this)
        // The stored locale key is parsed as a language tag and applied both as the JVM default
        // and to this configuration.
        val locale = Locale.forLanguageTag(localeManager.currentLocale().key)
        Locale.setDefault(locale)
        overrideConfiguration.setLocale(locale)
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    override fun attachBaseContext(base: Context) {
        val localeManager = LocaleManager.getInstance(base)
        val observer = createLanguageObserver(localeManager.currentLocale())
        languageChangeDisposable = observer
        localeManager.localeChanges.subscribe(observer)
        super.attachBaseContext(localeManager.wrapContext(base))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Runs for every request code, not only the subscription one; the clear inside
        // subscribeForNavigationEvents prevents duplicate subscriptions.
        subscribeForNavigationEvents()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first onStart replaces this subscription, because subscribeForNavigationEvents
        // clears the composite before adding fresh ones.
        navigationDisposable.add(userAccessHandler.navigation.subscribe(this, ThrowingOnMainThreadConsumer))
        val accessHandler = userAccessHandler
        // Held apart from navigationDisposable, so onStop does not cancel it. onDestroy disposes
        // it.
        authDisposable = accessHandler.authentication.observeValueSets()
                .subscribe(AuthStateConsumer(accessHandler), CurrentUserErrorLogger)
    }

    override fun onDestroy() {
        super.onDestroy()
        languageChangeDisposable.dispose()
        authDisposable?.dispose()
    }

    override fun onResume() {
        super.onResume()

        if (getScreenName().isNotEmpty())
            contextAnalytics.showDialog(this, getScreenName())

    }

    override fun onStart() {
        super.onStart()
        subscribeForNavigationEvents()
    }

    override fun onStop() {
        super.onStop()
        // Using clear rather than dispose keeps the composite usable for the next onStart.
        navigationDisposable.clear()
    }

    fun subscribeForNavigationEvents() {
        // Clearing first means repeated calls from onStart and onActivityResult leave exactly one
        // subscription per stream.
        navigationDisposable.clear()
        navigationDisposable.add(navigationSource.subscribe(this, ThrowingOnMainThreadConsumer))

        navigationDisposable.add(userAccessHandler.navigation.subscribe(this, ThrowingOnMainThreadConsumer))
    }
}
