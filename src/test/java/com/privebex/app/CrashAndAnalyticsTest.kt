/*
 * Tests the crash dialog and what the app hands to Firebase. The PlayServicesPresent shadow makes
 * Play services report SUCCESS so the crash handler installs itself. The two observer shadows
 * append one string per call to the shared firebaseCalls list and then run the real method through
 * a reflector. Before each test the list is cleared and a SecurityManager turns every System.exit
 * into a SecurityException. choose collects that exception with a temporary default handler and
 * checks that the process was killed. The tests cover the three dialog choices, Timber severities
 * once consent is stored, and analytics events from navigation, entry creation and wizard
 * tracking.
 */
package com.privebex.app

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.os.Process
import android.view.View
import app.analytics.events.BehaviorTracker
import app.analytics.events.ErrorLogger
import app.behavior.BehaviorCreationUseCase
import app.billing.subscription.CrashHandler
import app.pageflow.NavigationRequest
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.privebex.app.domain.Behavior
import com.privebex.app.domain.Mood
import com.privebex.app.presentation.MainActivity
import com.privebex.app.presentation.subscription.SubscriptionActivity
import com.privebex.app.usecase.NotificationService
import java.io.IOException
import java.security.Permission
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowProcess
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import timber.log.Timber

/** What the app hands to Firebase Analytics and Crashlytics, as the shadows below see it. */
private val firebaseCalls = CopyOnWriteArrayList<String>()

/** The host reports Google Play services present, as a device with them does. */
@Implements(GoogleApiAvailability::class)
class PlayServicesPresent {
    // Returning SUCCESS for any context reverses the host condition of AppStartTest, so here the
    // crash handler becomes the default uncaught-exception handler.
    @Implementation fun isGooglePlayServicesAvailable(context: Context) = ConnectionResult.SUCCESS
}

/** Notes each event and screen, then hands it on to Firebase Analytics. */
@Implements(FirebaseAnalytics::class)
class AnalyticsObserver {
    /**
     * Robolectric injects the real FirebaseAnalytics object this shadow belongs to; the reflector
     * below needs it to run the original method.
     */
    @field:RealObject lateinit var analytics: FirebaseAnalytics

    @Implementation fun logEvent(name: String, params: Bundle?) {
        // Params are recorded sorted by key as key=value. For example, a bundle with
        // valueID=courage and superskillID=speak_up becomes "behaviorCreated
        // [superskillID=speak_up, valueID=courage]". A null bundle leaves only the event name
        // after trim.
        firebaseCalls += "$name ${params?.keySet()?.sorted()?.map { "$it=${params.get(it)}" } ?: ""}".trim()
        // @Direct runs the unshadowed body. Calling analytics.logEvent itself would re-enter this
        // shadow and recurse.
        reflector(Real::class.java, analytics).logEvent(name, params)
    }

    @Implementation fun setCurrentScreen(activity: Activity, name: String?, className: String?) {
        // Only the screen name is noted; the activity and class name are passed on unchanged.
        firebaseCalls += "screen $name"
        reflector(Real::class.java, analytics).setCurrentScreen(activity, name, className)
    }

    @ForType(FirebaseAnalytics::class)
    interface Real {
        @Direct fun logEvent(name: String, params: Bundle?)
        @Direct fun setCurrentScreen(activity: Activity, name: String?, className: String?)
    }
}

/** Notes each recorded exception and severity, then hands it on to Crashlytics. */
@Implements(FirebaseCrashlytics::class)
class CrashlyticsObserver {
    @field:RealObject lateinit var crashlytics: FirebaseCrashlytics

    @Implementation fun recordException(throwable: Throwable) {
        // Exceptions are noted by message only, so the tests give each thrown exception a distinct
        // message.
        firebaseCalls += "recorded ${throwable.message}"
        reflector(Real::class.java, crashlytics).recordException(throwable)
    }

    @Implementation fun setCustomKey(key: String, value: String) {
        // Noted as key=value, which gives entries such as "severity=FatalError" in the expected
        // lists.
        firebaseCalls += "$key=$value"
        reflector(Real::class.java, crashlytics).setCustomKey(key, value)
    }

    @ForType(FirebaseCrashlytics::class)
    interface Real {
        @Direct fun recordException(throwable: Throwable)
        @Direct fun setCustomKey(key: String, value: String)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesPresent::class, AnalyticsObserver::class, CrashlyticsObserver::class],
    instrumentedPackages = ["com.google.android.gms.common.GoogleApiAvailability",
        "com.google.firebase.analytics.FirebaseAnalytics", "com.google.firebase.crashlytics.FirebaseCrashlytics"])
class CrashAndAnalyticsTest : AppTestBase() {
    /**
     * Filled from the temporary default handler on the thread that tried to exit and read on the
     * test thread, hence a copy-on-write list.
     */
    private val exits = CopyOnWriteArrayList<Throwable>()

    @Before
    fun trapExits() {
        // firebaseCalls lives at file level and outlives each test instance, so it is reset here.
        firebaseCalls.clear()
        // the app ends its process after the crash dialog; here that ends only the dialog's thread
        System.setSecurityManager(object : SecurityManager() {
            // An empty check allows every other permission, so only exits are affected and the
            // test runtime keeps working.
            override fun checkPermission(perm: Permission) {}
            // Every exit status becomes a SecurityException such as "exit 0", which surfaces as
            // uncaught on the calling thread.
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
    }

    /**
     * Removing the manager restores normal exit behaviour for the tests that follow.
     */
    @After
    fun allowExits() = System.setSecurityManager(null)

    /** Runs [crash] and waits for the crash dialog that it brings. */
    private fun crashDialog(crash: () -> Unit): AlertDialog {
        // The previous latest dialog is remembered so an older dialog that is still showing is not
        // taken for the new one; the await needs a different instance that is showing.
        val before = ShadowAlertDialog.getLatestAlertDialog()
        crash()
        await("the crash dialog") { ShadowAlertDialog.getLatestAlertDialog().let { it != before && it?.isShowing == true } }
        return ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
    }

    /** Taps [button] and waits until the app has ended its process. */
    private fun AlertDialog.choose(button: Int) {
        // Replacing the default handler means the SecurityException from the blocked exit is
        // collected here instead of reaching the crash handler again. This handler stays in place
        // after choose returns.
        exits.clear()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> exits += e }
        getButton(button).performClick()
        // Allows 8 seconds, longer than await's default, for the choice to finish its work and
        // attempt the exit.
        await("the process ends", 8000) { exits.isNotEmpty() }
        // The app also kills its own pid. The shadow records that kill, and clearing it lets the
        // next choice be checked on its own.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
        ShadowProcess.clearKilledProcesses()
    }

    /**
     * Labels of the visible buttons in positive, negative, neutral order; missing or hidden
     * buttons are skipped, so a one-button dialog yields only its label.
     */
    private val AlertDialog.buttons
        get() = listOf(AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL)
            .mapNotNull { getButton(it)?.takeIf { it.visibility == View.VISIBLE }?.text?.toString() }

    @Test
    fun anUncaughtExceptionShowsTheCrashDialogAndEachChoiceDoesWhatItSays() {
        launch()
        // Drops the events from startup and the first screen, so only crash-related calls are
        // compared.
        firebaseCalls.clear()
        val handler = koin.get<ErrorLogger>() as CrashHandler
        assertSame(handler, Thread.getDefaultUncaughtExceptionHandler())

        // A fresh thread throws, and join waits until the handler has run on that thread before
        // the dialog is awaited.
        val dialog = crashDialog { Thread { throw IllegalStateException("first") }.apply { start(); join() } }
        assertEquals("The app stopped unexpectedly. Send a crash report to help us fix it?", shadowOf(dialog).message)
        assertEquals(listOf("Send", "Don't send", "Always send"), dialog.buttons)
        dialog.choose(AlertDialog.BUTTON_NEGATIVE)
        // "Don't send" records nothing at all, not even the severity key.
        assertEquals(emptyList<String>(), firebaseCalls)

        // choose left its collector as the default handler, so this and the later crash call the
        // crash handler directly instead of throwing on a thread.
        crashDialog { handler.uncaughtException(Thread.currentThread(), IllegalStateException("second")) }
            .choose(AlertDialog.BUTTON_POSITIVE)
        // Sending sets the severity key before the exception is recorded, and the exact list
        // checks that order. Sending once does not store consent.
        assertEquals(listOf("severity=FatalError", "recorded second"), firebaseCalls)
        assertFalse(prefs.getBoolean("crashReportingEnabled", false))

        firebaseCalls.clear()
        // "Always send" reports the same way as Send and also stores the consent checked below.
        crashDialog { handler.uncaughtException(Thread.currentThread(), IllegalStateException("third")) }
            .choose(AlertDialog.BUTTON_NEUTRAL)
        assertEquals(listOf("severity=FatalError", "recorded third"), firebaseCalls)
        assertTrue(prefs.getBoolean("crashReportingEnabled", false))
    }

    @Test
    fun withReportingOnTimberWarningsAndErrorsReachCrashlyticsAndTheDialogOnlyTellsOfTheReport() {
        // Consent is committed before the restart so that onCreate reads it.
        prefs.edit().putBoolean("crashReportingEnabled", true).commit()
        stopKoin()
        app.onCreate() // the next start reads the consent
        // The host and test content are set up again after the restart, as before each test.
        startHost()
        launch()
        firebaseCalls.clear()

        // Info-level logs reach nothing; warnings and errors each produce a severity key followed
        // by the recorded exception.
        Timber.i(IOException("informed"))
        Timber.w(IOException("warned"))
        Timber.e(IOException("failed"))
        assertEquals(listOf("severity=Warning", "recorded warned", "severity=Error", "recorded failed"), firebaseCalls)

        firebaseCalls.clear()
        val dialog = crashDialog { Thread { throw IllegalStateException("crashed") }.apply { start(); join() } }
        // With consent stored the dialog only informs, so its single OK button still leads to a
        // fatal report.
        assertEquals("Crash reports are sent automatically. You can turn this off in the settings.", shadowOf(dialog).message)
        assertEquals(listOf("OK"), dialog.buttons)
        dialog.choose(AlertDialog.BUTTON_POSITIVE)
        assertEquals(listOf("severity=FatalError", "recorded crashed"), firebaseCalls)
    }

    @Test
    fun screensNotificationOpensEntriesAndWizardPagesReachFirebaseAnalytics() {
        // Opening MainActivity with screen action 2 from the daily reminder logs the notification
        // open before the first screen event.
        val main = launch(MainActivity.createIntent(app, 2, notificationType = NotificationService.NotificationType.DAILY_REMINDER)).get()
        main.accept(NavigationRequest(10))
        // The subscription screen is built from the recorded intent, because Robolectric only
        // records starts; its setup logs the "Subscription" screen.
        Robolectric.buildActivity(SubscriptionActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent).setup()
        // Creating through the "CreateRegularBehavior" use case logs two events: a general one and
        // a superskill one.
        koin.get<BehaviorCreationUseCase>(named("CreateRegularBehavior")).addBehavior("courage", "speak_up", Mood.GOOD,
            "An entry", guideIds = emptyList(), categories = mapOf("feelings" to "calm"), behaviorType = Behavior.Type.SUPERSKILL).blockingGet()
        // the wizards' page changes, as WizardViewModel reports them
        val tracker = koin.get<BehaviorTracker>()
        // These calls stand in for page changes reported by the wizards; the expected list below
        // shows the event name each call produces.
        tracker.trackBehaviorUpdate(Behavior.Type.SUPERSKILL, "why")
        tracker.trackBehaviorEvent(Behavior.Type.DAILY_CHECKIN_FULL, "feelings")
        tracker.trackBehaviorStart(Behavior.Type.DAILY_CHECKIN_SHORT)

        // List equality also checks the order of events across navigation, creation and tracking.
        assertEquals(listOf("reminder_notification_open", "screen MainActivity", "screen Subscription",
            "behaviorCreated [superskillID=speak_up, valueID=courage]", "superskillBehaviourCreated [superskillID=speak_up, valueID=courage]",
            "Scr_TLF_Insight_why", "Scr_DCI_Feeling", "Scr_DCI_Complete_S"), firebaseCalls)
    }
}
