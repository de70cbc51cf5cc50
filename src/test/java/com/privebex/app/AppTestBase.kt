package com.privebex.app

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.emoji2.text.EmojiCompat
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.home.daily.HomeFragment
import app.home.daily.HomeViewModel
import com.privebex.app.persistence.TestContent
import com.privebex.app.persistence.VALUES_JSON
import com.privebex.app.persistence.VALUE_SETS_JSON
import com.privebex.app.presentation.MainActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import timber.log.Timber

/**
 * The host's part for tests of the app as it runs (the real PrivebexApp from the manifest):
 * AppHost before each test, and after it the process-wide state that a new process would not
 * carry over (Koin, the default uncaught-exception handler, Timber's trees, EmojiCompat, AppCompat's
 * open activities).
 */
abstract class AppTestBase {
    protected val app: PrivebexApp get() = ApplicationProvider.getApplicationContext()
    protected val koin: Koin get() = app.getKoin()
    protected val prefs: SharedPreferences
        get() = app.getSharedPreferences("${app.packageName}.prefs", Context.MODE_PRIVATE)

    /** The app's content is not shipped (README), so the tests give it, as the device's files would. */
    @Before
    fun startHost() {
        AppHost.start()
        val content = TestContent(mapOf(
            "values.json" to VALUES_JSON,
            "valuesets.json" to VALUE_SETS_JSON,
            "specials.json" to """{"values": [{"globalID": "ny", "title": "New year", "encouragement": "E", "description": "D"}]}""",
            "categories.json" to """{"categories": {"mood": [{"id": "good", "title": "Good", "moods": [40, 50]}]}}""",
            "categorymappings.json" to """{"feelingRelations": [{"valueId": "courage", "moods": ["good"], "superskillId": "speak_up"}]}""",
            "guides.json" to """{"guides": [{"id": "why", "title": "Why", "question": "Why?", "hint": "Think"}]}""",
            "subscriptions.json" to """{"bundles": {"free": [{"valueId": "courage", "superskillId": "speak_up"}]}}"""
        ))
        AppContent.load(content)
    }

    @After
    fun stopApp() {
        stopKoin()
        // the JVM that runs the tests has no default handler; Crashlytics (AppHost) sets one
        Thread.setDefaultUncaughtExceptionHandler(null)
        Timber.uprootAll()
        EmojiCompat.reset(null as EmojiCompat?)
        // AppCompat keeps the activities of an ended test, and a night-mode change would recreate them
        (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates")
            .apply { isAccessible = true }.get(null) as MutableCollection<*>).clear()
    }

    protected fun launcherIntent(): Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClass(app, MainActivity::class.java)

    /** Starts MainActivity as Android does and waits until its screen is stable. */
    protected fun launch(intent: Intent = launcherIntent()): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { AppLauncher.settle(it.get()) }

    protected val MainActivity.shown: Fragment?
        get() = supportFragmentManager.findFragmentById(R.id.fragment_container)

    /** Taps an item of the bottom bar and waits until the screen is stable. */
    protected fun MainActivity.tap(itemId: Int) {
        binding.bottomNavigation.findViewById<View>(itemId)!!.performClick()
        AppLauncher.settle(this)
    }

    /** Asks Home's view model for [request] and returns the intent of the screen that Home starts. */
    protected fun MainActivity.startedFromHome(request: (HomeViewModel) -> Unit): Intent {
        request((shown as HomeFragment).viewModel)
        var started: Intent? = null
        await("Home starts a screen") { shadowOf(this).nextStartedActivity?.also { started = it } != null }
        return started!!
    }

    /** Runs the main looper's due work. */
    protected fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** This view and every view below it. */
    protected fun View.views(): List<View> =
        listOf(this) + if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).views() } else emptyList()

    protected fun View.texts(): List<String> = views().filterIsInstance<TextView>().map { it.text.toString() }

    protected fun View.withText(text: String): View = views().first { (it as? TextView)?.text?.toString() == text }

    /** Runs the main looper until [condition] holds, for at most [millis]. */
    protected fun await(message: String, millis: Long = 5000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (true) {
            idle()
            if (condition()) return
            assertTrue(message, System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }
}
