/*
 * Sets up process-wide state at startup. The locale helper is created in attachBaseContext, which
 * runs before onCreate. onCreate then starts Koin and takes every other collaborator from it. The
 * Koin instance is kept in _koin and returned by getKoin, so KoinComponent lookups fail until
 * startKoin has run. After the error logger and notification service are initialised, onCreate
 * applies the current theme, sends Timber logs to the error logger, registers screen policy
 * callbacks, sets up emoji fonts, loads the SQLCipher native libraries and subscribes a backup
 * observer to the signals stream.
 */
package com.privebex.app

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import androidx.core.provider.FontRequest
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import app.analytics.events.ErrorLogger
import app.behavior.SignalsProvider
import app.databinding.BackupObserver
import app.databinding.ScreenPolicyCallbacks
import com.privebex.app.presentation.di.appModules
import com.privebex.app.presentation.di.presentationModules
import com.privebex.app.presentation.di.subscriptionModule
import com.privebex.app.presentation.di.useCaseModule
import com.privebex.app.usecase.NotificationService
import app.billing.subscription.CrashReportingTree
import app.billing.subscription.LocaleManager
import app.billing.subscription.ThemeManager
import com.jakewharton.threetenabp.AndroidThreeTen
import io.reactivex.schedulers.Schedulers
import net.sqlcipher.database.SQLiteDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.Koin
import org.koin.core.KoinComponent
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import timber.log.Timber

class PrivebexApp : Application(), KoinComponent {
    /**
     * Resolved from Koin in onCreate and also passed to the Timber tree, so it must be initialised
     * before setupTimber runs.
     */
    private lateinit var crashReportingService: ErrorLogger
    private lateinit var notificationService: NotificationService
    private lateinit var _koin: Koin
    /**
     * Public and set in attachBaseContext, so it exists before onCreate and before any
     * configuration change arrives.
     */
    lateinit var localeManager: LocaleManager

    override fun getKoin(): Koin = _koin

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)

        // Initialised here, before onCreate, so the threetenbp date and time types can be used as
        // soon as the base context exists.
        AndroidThreeTen.init(this)
        localeManager = LocaleManager.getInstance(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Runs on every configuration change and uses the helper created in attachBaseContext.
        localeManager.wrapContext(this)
    }

    override fun onCreate() {
        super.onCreate()

        startKoin {
            // Koin 2.1 times module loading at INFO with a kotlin.time API that Kotlin 2.2 changed.
            androidLogger(Level.ERROR)
            androidContext(this@PrivebexApp)
            modules(appModules + subscriptionModule + presentationModules + useCaseModule)

        }.apply {
            // Captures the started Koin so that getKoin and the later _koin.get calls have an
            // instance; no lookup may run before this.
            _koin = this.koin
        }

        crashReportingService = _koin.get()
        notificationService = _koin.get()

        // Both services are initialised before setupTimber, so log calls forwarded by the tree
        // reach a logger that is already set up.
        crashReportingService.init()
        notificationService.init()

        setupTheme()
        setupTimber(crashReportingService)
        setupActivityLifecycleCallback()
        setupEmojiCompat()
        setupDatabaseLoader()
        setupDatabaseBackupSubscription()
    }

    private fun setupDatabaseBackupSubscription() {
        val observer = BackupObserver(this)

        // The stream is subscribed on the io scheduler and no observeOn is applied, so
        // BackupObserver is also called on that io thread.
        _koin.get<SignalsProvider>()
            .getSignals()
            .subscribeOn(Schedulers.io())
            .subscribe(observer)
    }

    private fun setupDatabaseLoader() {
        // SQLCipher's native libraries must be loaded before any encrypted database is opened.
        SQLiteDatabase.loadLibs(this)
    }

    private fun setupEmojiCompat() {
        // The provider authority, package, query and certificate array all come from resources,
        // and EmojiCompat loads its font through this request.
        val request = FontRequest(
            getString(R.string.font_provider_authority_gms),
            getString(R.string.font_provider_package_gms),
            getString(R.string.font_provider_query_noto_color_emoji),
            R.array.com_google_android_gms_fonts_certs
        )
        val config = FontRequestEmojiCompatConfig(this, request)
        EmojiCompat.init(config)
    }

    private fun setupActivityLifecycleCallback() = registerActivityLifecycleCallbacks(ScreenPolicyCallbacks())
    private fun setupTimber(crashReportingService: ErrorLogger) {
        Timber.plant(CrashReportingTree(crashReportingService))
    }

    private fun setupTheme() {
        val themeManager: ThemeManager = _koin.get()
        // Reapplies the theme the manager reports as current, so the stored choice takes effect at
        // startup.
        themeManager.setTheme(themeManager.currentTheme())
    }
}
