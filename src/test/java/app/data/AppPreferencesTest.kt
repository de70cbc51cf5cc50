/*
 * Checks AppPreferences against the preferences file it is expected to write, under Robolectric.
 * Each test writes through one instance and reads back through a fresh instance or the raw file.
 * That way the values are seen to come from storage. The io scheduler is replaced by trampoline,
 * so blocking calls return at once on the test thread.
 */
package app.data

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.data.preferences.AppPreferences
import app.resources.StringProvider
import com.jakewharton.threetenabp.AndroidThreeTen
import com.privebex.app.domain.SuperskillIdentifier
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppPreferencesTest {
    private lateinit var app: Application
    /**
     * A getter, so each use fetches the file again after setUp has set app. The file name is the
     * package name plus ".prefs".
     */
    private val raw get() = app.getSharedPreferences("${app.packageName}.prefs", Context.MODE_PRIVATE)

    /** Reads string resources as LocalizedStringProvider does; the other members are not used here. */
    private val strings = object : StringProvider {
        override fun getString2(resId: Int, vararg args: Any) = app.getString(resId, *args)
        override fun formatDate(date: LocalDateTime, short: Boolean) = date.toString()
        override fun getMissingContentLabel() = ""
        override fun getVersionLabel() = ""
        override fun getPinToggleLabel(isUnpin: Boolean) = ""
        override fun getRemoveLabel() = ""
        override fun getPinnedCategoryLabel() = ""
        override fun getTopicNotSetLabel() = ""
    }

    /**
     * Every call builds a new instance. The "again" instances in the tests read only what the
     * first one stored.
     */
    private fun preferences() = AppPreferences(app, Schedulers.trampoline(), strings)

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        // Loads the time-zone data that the threeten LocalDateTime and LocalTime values need.
        AndroidThreeTen.init(app)
        // the stored favorites and check-in load on the io scheduler
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    /**
     * Restores the default io scheduler so the trampoline handler does not carry into other test
     * classes.
     */
    @After
    fun tearDown() = RxJavaPlugins.reset()

    @Test
    fun flagsAndNumbersAreReadBackFromTheirKeys() {
        val prefs = preferences()
        assertFalse(prefs.isVibrateEnabled())
        // -100 and 0 are the expected values when nothing is stored yet.
        assertEquals(-100, prefs.getThemeMode())
        assertEquals(0, prefs.getLastOpenVersion())

        prefs.setVibrateEnabled(true)
        prefs.setSoundEnabled(true)
        prefs.setReminderEnabled2(true)
        prefs.setThemeMode(2)
        prefs.setLastOpenVersion(10300000)
        prefs.setCrashReportingEnabled(true).blockingAwait()

        val again = preferences()
        assertTrue(again.isVibrateEnabled() && again.isSoundEnabled() && again.isReminderEnabled2())
        assertEquals(2, again.getThemeMode())
        assertEquals(10300000, again.getLastOpenVersion())
        assertTrue(again.observeCrashReportingEnabled().blockingFirst())
        // The test expects these two raw keys to be true after the setters above, though no setter
        // with their names is called.
        assertTrue(raw.getBoolean("onboardingCompleted", false) && raw.getBoolean("firstBehaviorCreated", false))
        assertEquals(listOf(2, 10300000), listOf(raw.getInt("themeMode", 0), raw.getInt("lastOpenVersion", 0)))
        assertTrue(raw.getBoolean("crashReportingEnabled", false))
    }

    @Test
    fun reminderTimeDefaultsToTheResourceAndIsEnabledWhenSet() {
        val prefs = preferences()
        // With nothing stored, the reminder time is expected to be 20:00 and the flag false.
        assertEquals(Pair(LocalTime.of(20, 0), false), prefs.getReminderFlow().blockingGet())

        prefs.setReminderTime(LocalTime.of(7, 45)).blockingAwait()
        assertEquals(Pair(LocalTime.of(7, 45), true), prefs.getReminderFlow().blockingGet())
        // The time is stored as zero-padded text, so 7:45 becomes "07:45".
        assertEquals("07:45", raw.getString("dailyReminderTime", null))

        prefs.saveSettings().blockingAwait()
        // After saveSettings the stored time is kept and the flag is expected back at false.
        assertEquals(Pair(LocalTime.of(7, 45), false), prefs.getReminderFlow().blockingGet())
    }

    @Test
    fun dailyCheckinAndBackupDatesRoundTrip() {
        val checkin = LocalDateTime.of(2024, 5, 2, 8, 15)
        val backup = LocalDateTime.of(2024, 5, 3, 21, 0)
        val prefs = preferences()
        assertNull(prefs.getLastReminder())
        assertFalse(prefs.hasDailyCheckin())

        // The test expects the value given to setLastOpened to be read back by getLastReminder and
        // observeLastReminder. It expects the value given to setLastReminder to be read back by
        // getLastOpened and the raw lastBackupDate key.
        prefs.setLastOpened(checkin)
        prefs.setDisplayName("calm")
        prefs.setLastReminder(backup)
        // Expected true only after the three setters above have run.
        assertTrue(prefs.hasDailyCheckin())
        assertEquals(checkin, prefs.observeLastReminder().blockingFirst())

        val again = preferences()
        assertEquals(checkin, again.getLastReminder())
        assertEquals("calm", again.observeDisplayName().blockingFirst())
        assertEquals(backup, again.getLastOpened())
        // The date is stored as "yyyy-MM-dd HH:mm" text, so 3 May 2024 21:00 becomes "2024-05-03
        // 21:00".
        assertEquals("2024-05-03 21:00", raw.getString("lastBackupDate", null))
    }

    @Test
    fun aBrokenFavoriteIsDroppedAndStoredFavoritesAreOrderedByTheirPrefix() {
        // An entry with two "~~~"-separated parts is expected to be dropped. With no entry left,
        // the whole key is expected to be removed.
        raw.edit().putStringSet("favoritePellevo", setOf("x~~~v1")).commit()
        val prefs = preferences()
        assertEquals(emptyList<SuperskillIdentifier>(), prefs.observeFavorites().blockingFirst())
        assertFalse(raw.contains("favoritePellevo"))

        // The set is unordered, so the expected order v1 then v2 comes from the leading 1 and 2
        // prefixes.
        raw.edit().putStringSet("favoritePellevo", setOf("2~~~v2~~~s2", "1~~~v1~~~s1")).commit()
        // Runs the tasks queued on the main looper before the favorites are read again, so the
        // work that follows the commit has run.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(
            listOf(SuperskillIdentifier("v1", "s1"), SuperskillIdentifier("v2", "s2")),
            prefs.observeFavorites().blockingFirst()
        )
    }
}
