/*
 * Drives the Statistics tab through real entries and checks its totals, per-value rows and
 * feelings pie chart. Each test runs against a fixed clock and a replaced categories file with two
 * feelings, calm and joyful. Entries go through the same use case as the wizards, and the clock is
 * moved on to reach later days. Helpers open the tab, wait until both value rows exist and read
 * back the totals, rows and chart. The upgrade test wipes the stored scores to check that they are
 * rebuilt from the saved entries. The chart tests turn an angle into a touch point on the ring.
 */
package com.privebex.app

import android.os.SystemClock
import android.view.MotionEvent
import androidx.core.view.children
import app.behavior.BehaviorCreationUseCase
import app.chart.ChartModel
import app.chart.SimpleChartElement
import app.data.ReaderSource
import app.data.SettingsStore
import app.data.SuperskillProgressStore
import app.databinding2.StatisticsBinding2
import app.statistics.main.StatisticsFragment
import com.privebex.app.domain.Behavior
import com.privebex.app.domain.Mood
import com.privebex.app.presentation.MainActivity
import com.privebex.app.presentation.view.statistics.StatisticsChartViewWide
import com.privebex.app.presentation.view.statistics.StatisticsProgressView
import java.io.StringReader
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import kotlin.math.cos
import kotlin.math.sin

/** ThreeTen is instrumented so that the app's clock is Robolectric's, which a test moves on by days. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["org.threeten.bp"])
class StatisticsTest : AppTestBase() {

    @Before
    fun feelingsAndADay() {
        // Every file but categories.json still comes from the injected source, so only the
        // feelings list is replaced.
        val given = koin.get<ReaderSource>()
        AppContent.load(object : ReaderSource {
            override fun getReaderForFile(fileName: String) = if (fileName != "categories.json") given.getReaderForFile(fileName)
                else StringReader("""{"categories": {"feelings": [{"id": "calm", "title": "Calm", "moods": [40]},
                    {"id": "joyful", "title": "Joyful", "moods": [40]}]}}""")
        })
        SystemClock.setCurrentTimeMillis(1710072000000L) // 2024-03-10, noon UTC
        // With this flag set, launches open Home rather than onboarding, so the Statistics tab can
        // be tapped.
        koin.get<SettingsStore>().setVibrateEnabled(true)
    }

    /**
     * Moving Robolectric's clock also moves the app's, because ThreeTen is instrumented, so a
     * later save lands on a later calendar day.
     */
    private fun nextDays(days: Long) = ShadowSystemClock.advanceBy(Duration.ofDays(days))

    /** Saves an entry as the wizards do; one without a superskill counts only its feeling. */
    private fun save(superskillId: String?, feeling: String, type: Behavior.Type = Behavior.Type.SUPERSKILL) {
        // A null superskill also leaves the value null, so such an entry adds to no value row;
        // only its feeling counts.
        koin.get<BehaviorCreationUseCase>(named("CreateRegularBehavior")).addBehavior(superskillId?.let { "courage" },
            superskillId, Mood.GOOD, "An entry", guideIds = emptyList(), categories = mapOf("feelings" to feeling),
            behaviorType = type).blockingGet()
    }

    /**
     * Day one gets one superskill entry with calm; day two gets a check-in with joyful and a
     * superskill entry with joyful. That is 3 entries, 1 superskill, a 2-day streak, courage 2 of
     * 3, calm 1 and joyful 2.
     */
    private fun threeEntriesOnTwoDays() {
        save("speak_up", "calm")
        nextDays(1)
        save(null, "joyful", Behavior.Type.DAILY_CHECKIN_SHORT)
        save("speak_up", "joyful")
    }

    /**
     * Each row is read as label, progress and max, in layout order, from the
     * StatisticsProgressView children of the container.
     */
    private val StatisticsBinding2.rows
        get() = containerLayout.children.filterIsInstance<StatisticsProgressView>().map { Triple(it.label.toString(), it.progress, it.max) }.toList()

    /** Opens the Statistics tab and waits for its state (a row per value). */
    private fun MainActivity.statistics(): StatisticsBinding2 {
        tap(R.id.navigation_action_statistics)
        val binding = (shown as StatisticsFragment).binding
        // The fixture has two values, courage and kindness, so the tab is ready once two rows
        // exist.
        await("the statistics show") { binding.rows.size == 2 }
        return binding
    }

    /**
     * Entry count, distinct superskill count and streak in days, in that order.
     */
    private val StatisticsBinding2.totals get() = listOf(entriesView.value, topicsView.value, streakView.value)

    private fun StatisticsChartViewWide.pointAt(degrees: Double): Pair<Float, Float> {
        val bounds = chartRenderer!!.bounds
        // Between a quarter and a half of the width, so the point lies inside the ring. With
        // Android's downward y axis, larger angles turn clockwise on screen.
        val radius = bounds.width() * 0.375 // between the inner (a quarter) and outer (a half) width
        return Pair((bounds.centerX() + radius * cos(Math.toRadians(degrees))).toFloat(),
            (bounds.centerY() + radius * sin(Math.toRadians(degrees))).toFloat())
    }

    @Test
    fun totalsCountTheEntriesTheirSuperskillsAndTheDaysInARow() {
        val activity = launch().get()
        threeEntriesOnTwoDays()
        // The three entries on two days give 3 entries, 1 superskill and a 2-day streak.
        assertEquals(listOf(3, 1, 2), activity.statistics().totals)
    }

    @Test
    fun eachValueHasARowWithItsEntriesOutOfAllAlsoAfterARecreation() {
        val controller = launch()
        threeEntriesOnTwoDays()
        // The max is the total of 3 entries, including the check-in; only the two superskill
        // entries count towards courage.
        val rows = listOf(Triple("courage", 2, 3), Triple("kindness", 0, 3))
        assertEquals(rows, controller.get().statistics().rows)

        controller.recreate()
        AppLauncher.settle(controller.get())
        assertEquals(rows, (controller.get().shown as StatisticsFragment).binding.rows)
    }

    @Test
    fun theChartShowsTheFeelingsWithTheLargestSelectedAndATapSelectsAnother() {
        val activity = launch().get()
        threeEntriesOnTwoDays()
        val chart = activity.statistics().chartView
        // Calm has one entry and joyful two, so joyful is the largest and starts out selected.
        assertEquals(listOf(SimpleChartElement("calm", "Calm", 1), SimpleChartElement("joyful", "Joyful", 2)), chart.chartModel!!.elements)
        assertEquals("Joyful", chart.chartModel!!.selectedElement?.label)

        // Calm's one third of the ring spans 0 to 120 degrees (see the share test), so a tap at 60
        // degrees lands on calm and selects it.
        val (x, y) = chart.pointAt(60.0)
        val time = SystemClock.uptimeMillis()
        chart.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        chart.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0))
        assertEquals("Calm", chart.chartModel!!.selectedElement?.label)
    }

    @Test
    fun withNoEntriesTheScreenShowsZerosEmptyRowsAndTheNoEntryChart() {
        // With no entries at all, every total is 0, each row has a max of 0, the chart has no
        // elements and no selection, and it shows the no-entry label.
        val binding = launch().get().statistics()
        assertEquals(listOf(0, 0, 0), binding.totals)
        assertEquals(listOf(Triple("courage", 0, 0), Triple("kindness", 0, 0)), binding.rows)
        assertEquals(emptyList<Any>(), binding.chartView.chartModel!!.elements)
        assertEquals(null, binding.chartView.chartModel!!.selectedElement)
        assertEquals(app.getString(R.string.statistics_no_entry_label), binding.chartView.emptyLabel)
    }

    @Test
    fun anUpgradeFromAnOlderVersionRebuildsTheStatisticsFromTheSavedEntries() {
        launch()
        threeEntriesOnTwoDays()
        // a version before 1.3 kept none of them
        prefs.edit().putInt("lastOpenVersion", 10200000).commit()
        // Clearing the stats preferences and the store leaves the saved behaviors as the only
        // source the next launch can rebuild from.
        app.getSharedPreferences("${app.packageName}-stats.prefs", 0).edit().clear().commit()
        koin.get<SuperskillProgressStore>().run { setSuperskillScores(emptyMap()).andThen(setCategoryScores(emptyMap())) }.blockingAwait()

        // The second launch must rebuild the same totals, courage row and chart counts that the
        // entries produced before the wipe.
        val binding = launch().get().statistics()
        assertEquals(listOf(3, 1, 2), binding.totals)
        assertEquals(Triple("courage", 2, 3), binding.rows[0])
        assertEquals(listOf(1, 2), binding.chartView.chartModel!!.elements.map { it.value })
    }

    @Test
    fun aMissingDayEndsTheStreakAndTheNextEntryStartsANewOne() {
        val activity = launch().get()
        save("speak_up", "calm")
        nextDays(1)
        save("speak_up", "calm")
        nextDays(1)
        // This check runs on day three, before any entry that day, yet the streak still counts 2.
        assertEquals(listOf(2, 1, 2), activity.statistics().totals)

        nextDays(1)
        activity.tap(R.id.navigation_action_home)
        // On day four, day three had no entry, so the streak drops to 0. The Home tap leaves the
        // tab so that statistics() opens it again.
        assertEquals(listOf(2, 1, 0), activity.statistics().totals)

        save("speak_up", "calm")
        activity.tap(R.id.navigation_action_home)
        // The new entry on day four starts a fresh streak of 1.
        assertEquals(listOf(3, 1, 1), activity.statistics().totals)
    }

    @Test
    fun chartSharesFollowTheCountsAndASmallShareIsWidenedToTenDegrees() {
        val chart = launch().get().statistics().chartView
        // Each angle becomes a ring point, and the renderer's hit test names the element drawn
        // there.
        fun partsAt(vararg degrees: Double) = degrees.map { chart.pointAt(it).let { (x, y) -> chart.chartRenderer!!.hitTest(x, y) } }

        chart.setChartModel(ChartModel(elements = listOf(SimpleChartElement("calm", "Calm", 1), SimpleChartElement("joyful", "Joyful", 2))))
        assertEquals(1 / 3f, chart.chartModel!!.getFraction("calm"))
        // Counts 1 and 2 give calm a 1/3 share, 120 degrees: points at 5 and 115 degrees hit calm,
        // and 125 and 355 hit joyful.
        assertEquals(listOf("calm", "calm", "joyful", "joyful"), partsAt(5.0, 115.0, 125.0, 355.0))

        chart.setChartModel(ChartModel(elements = listOf(SimpleChartElement("calm", "Calm", 1), SimpleChartElement("joyful", "Joyful", 199))))
        // A 1 to 199 split would give calm only 1.8 degrees, yet a hit at 8 degrees still finds
        // calm because its slice is widened to ten degrees; 12 degrees is joyful.
        assertEquals(listOf("calm", "joyful"), partsAt(8.0, 12.0))
    }
}
