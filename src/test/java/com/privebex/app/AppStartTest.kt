/*
 * Checks what the application's start leaves in place and what a later start reads back. The first
 * test looks at process-wide state right after onCreate: time-zone data, locale, the daily
 * notification channel, night mode, the Timber forest and EmojiCompat. It then launches
 * MainActivity, saves a behavior through the Koin repository, waits for a backup request, and
 * checks that the crash handler is not reached by uncaught exceptions when Play services are
 * absent. The second test resolves each root Koin definition, and the third simulates restarts
 * with different stored theme codes. AppTestBase provides the host setup before each test and the
 * process-state reset after it.
 */
package com.privebex.app

import android.app.NotificationManager
import android.app.backup.BackupManager
import android.content.pm.ActivityInfo
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDelegate
import androidx.emoji2.text.EmojiCompat
import app.analytics.events.ErrorLogger
import app.billing.subscription.CrashHandler
import app.billing.subscription.CrashReportingTree
import app.data.BehaviorRepository
import com.privebex.app.domain.Behavior
import com.privebex.app.domain.Mood
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.error.NoParameterFoundException
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBackupManager
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class AppStartTest : AppTestBase() {

    @Test
    fun appStartSetsUpEveryPart() {
        // Non-null rules show that startup registered threeten's zone data, because ZoneId.of
        // throws when no zone rules are registered.
        assertNotNull(ZoneId.of("Europe/Sofia").rules)
        // The locale manager resolves "en" as the current key on this host.
        assertEquals("en", app.localeManager.currentLocale().key)
        // The channel must already exist after application start, before any activity is launched
        // in this test, so it is created from onCreate.
        assertNotNull(app.getSystemService(NotificationManager::class.java)!!
            .getNotificationChannel("com.privebex.app.notification.channel.daily"))
        // no stored theme: the third theme is stored, which follows the system from Android Q
        assertEquals(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY, prefs.getInt("themeMode", 0))
        // The stored code and the applied mode differ (AUTO_BATTERY stored, FOLLOW_SYSTEM
        // applied), so startup maps the stored code to a mode rather than passing it straight to
        // AppCompat.
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
        // single() throws unless exactly one tree is planted, so this also proves startup plants
        // no other tree; AppTestBase uproots all trees after each test so they cannot pile up
        // across starts.
        assertTrue(Timber.forest().single() is CrashReportingTree)
        assertTrue(EmojiCompat.isConfigured())

        // launch() runs setup() and then waits for the screen to settle, so the window attributes
        // below are final.
        val activity = launch().get()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT, activity.requestedOrientation)
        // The two soft-input flags are or-ed, so the window's mode must equal exactly this
        // combination, with no other bits.
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN,
            activity.window.attributes.softInputMode)

        // The shadow counts dataChanged requests; it is read by the await below after the save.
        val backup = Shadow.extract<ShadowBackupManager>(BackupManager(app))
        val repository = koin.get<BehaviorRepository>()
        // The repository is initialised and awaited before the save, and both calls block, so the
        // save has finished before polling starts.
        repository.initAsync().blockingAwait()
        repository.saveBehavior(Behavior(id = "b1", valueId = "courage", superskillId = "speak_up", guideIds = emptyList(),
            mood = Mood.GOOD, topic = "t", freeText = "f", insights = emptyMap(), pinned = false,
            creationDate = LocalDateTime.now(), categories = emptyMap(), type = Behavior.Type.SUPERSKILL)).blockingAwait()
        // The backup request can arrive through the main looper, so await keeps idling it until
        // the count rises, failing after 5 seconds.
        await("a saved behavior asks for a backup") { backup.dataChangedCount > 0 }

        // The crash handler installs itself only where Google Play services are available; the
        // host has none, so uncaught exceptions never reach it here.
        val crashHandler = koin.get<ErrorLogger>()
        // The logger bound in Koin is the crash handler instance, so the chain below is searched
        // for that exact object.
        assertTrue(crashHandler is CrashHandler)
        // Walks the handler chain: from the default handler, each step reads the first declared
        // field whose type is UncaughtExceptionHandler, made accessible, to reach a wrapped
        // handler. The sequence ends when a handler has no such field or the field holds null.
        // With no default handler the seed is null and the sequence is empty.
        val handlers = generateSequence(Thread.getDefaultUncaughtExceptionHandler()) { handler ->
            handler.javaClass.declaredFields.firstOrNull { it.type == Thread.UncaughtExceptionHandler::class.java }
                ?.apply { isAccessible = true }?.get(handler) as Thread.UncaughtExceptionHandler?
        }
        // Establishes the precondition of the comment above: on this host Play services report
        // something other than SUCCESS.
        assertTrue(GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(app) != ConnectionResult.SUCCESS)
        // The message lists every handler found, so a failure shows the chain that did reach the
        // crash handler.
        assertFalse("uncaught exceptions reach ${handlers.toList()}", handlers.any { it === crashHandler })
    }

    @Test
    fun everyRootDefinitionResolves() {
        // _scopeRegistry and _scopeDefinition are Koin internals; they expose every definition of
        // the root scope.
        val root = koin._scopeRegistry.rootScope
        val failures = root._scopeDefinition.definitions.mapNotNull { definition ->
            try {
                // Resolving each definition by its primary type and qualifier without parameters
                // creates it. A missing dependency or a failing constructor therefore throws here.
                root.get<Any>(definition.primaryType, definition.qualifier, null)
                null
            } catch (e: Exception) {
                // The chain of causes starts with the exception itself. A failure whose chain
                // contains NoParameterFoundException only needs parameters at get time and is
                // dropped. Any other failure is listed as type, qualifier (blank if none) and the
                // deepest cause, for example "Foo : <deepest cause>".
                val causes = generateSequence(e as Throwable) { it.cause }
                if (causes.any { it is NoParameterFoundException }) null // needs parameters
                else "${definition.primaryType.simpleName} ${definition.qualifier ?: ""}: ${causes.last()}"
            }
        }
        // Comparing with an empty list, rather than asserting emptiness, prints every failing
        // definition in the assertion message.
        assertEquals(emptyList<String>(), failures)
    }

    /** The theme code stored from the last run is the one applied when the process starts again. */
    @Test
    fun theStoredThemeIsAppliedOnTheNextStart() {
        // Simulates a new process: stopping Koin lets onCreate start it again, and commit writes
        // the code synchronously before onCreate reads it.
        fun restartWithTheme(code: Int) {
            stopKoin()
            prefs.edit().putInt("themeMode", code).commit()
            app.onCreate()
        }
        restartWithTheme(AppCompatDelegate.MODE_NIGHT_YES)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        restartWithTheme(AppCompatDelegate.MODE_NIGHT_NO)
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        // 42 is not a night-mode constant. Startup falls back to following the system and rewrites
        // the stored code to AUTO_BATTERY, the same result as when no theme is stored in the first
        // test.
        restartWithTheme(42)
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
        assertEquals(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY, prefs.getInt("themeMode", 0))
    }
}
