/*
 * Checks that every visible text on the main screens stays readable in both themes, by drawing
 * each screen into a bitmap with native graphics and measuring contrast. drawn renders a window
 * and pairs each shown text with its text colour and with the most frequent pixel colour inside
 * its visible bounds. contrast blends the text colour over that background by its alpha and turns
 * the two luminances into a ratio. screens collects this for six screens in a fixed order, and
 * chooseTheme switches the theme through the Settings spinner, so the test can compare light, then
 * dark, then light again.
 */
package com.privebex.app

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import app.data.BehaviorRepository
import app.data.SettingsStore
import app.databinding2.SettingsMainBinding
import app.pageflow.BaseNavigationFragment
import com.privebex.app.domain.Behavior
import com.privebex.app.domain.Mood
import com.privebex.app.presentation.MainActivity
import com.privebex.app.presentation.settings.SettingsActivity
import com.privebex.app.presentation.wizard.dailycheckin.DailyCheckinWizardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.threeten.bp.LocalDateTime
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

/** The screens drawn as the device draws them, in the theme that Settings chooses. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ThemeTest : AppTestBase() {

    /**
     * Relative luminance of an sRGB colour. Each channel is scaled to 0..1 and made linear:
     * divided by 12.92 up to 0.03928, otherwise offset, scaled and raised to 2.4. The channels are
     * then weighted, mostly towards green. White gives 1.0 and black gives 0.0, and alpha is
     * ignored.
     */
    private fun luminance(color: Int): Double = listOf(Color.red(color), Color.green(color), Color.blue(color))
        .map { it / 255.0 }.map { if (it <= 0.03928) it / 12.92 else ((it + 0.055) / 1.055).pow(2.4) }
        .let { (r, g, b) -> 0.2126 * r + 0.7152 * g + 0.0722 * b }

    /** The contrast ratio (WCAG) of the text's colour, blended over its background, to that background. */
    private fun contrast(text: Int, background: Int): Double {
        // Only the text's alpha counts, because the background is treated as opaque.
        val a = Color.alpha(text) / 255.0
        // Blends one channel and truncates the result. For white text at alpha 128 over black, a
        // is about 0.502 and each channel becomes 128.
        fun mix(t: Int, b: Int) = (t * a + b * (1 - a)).toInt()
        val shown = Color.rgb(mix(Color.red(text), Color.red(background)), mix(Color.green(text), Color.green(background)),
            mix(Color.blue(text), Color.blue(background)))
        val (l1, l2) = luminance(shown) to luminance(background)
        // Divides the lighter luminance by the darker one, each plus 0.05, so argument order does
        // not matter. White on black gives 1.05 / 0.05 = 21, and the grey of 128 above, with
        // luminance about 0.216, gives about 0.266 / 0.05 ≈ 5.3 on black.
        return (max(l1, l2) + 0.05) / (min(l1, l2) + 0.05)
    }

    /** Each text on [activity]'s screen, with its colour and the colour that most of its pixels show behind it. */
    private fun drawn(activity: Activity): List<Triple<String, Int, Int>> {
        val decor = activity.window.decorView
        // Sized to the window, which must already be laid out with a non-zero width and height.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        return decor.views().filterIsInstance<TextView>().filter { it.isShown && it.text.isNotBlank() }.mapNotNull { view ->
            val rect = Rect().also { view.getGlobalVisibleRect(it) }
            // Texts whose visible bounds lie outside the bitmap are dropped. After a true
            // intersect the rect holds at least one pixel, so the count map below always has an
            // entry.
            if (!rect.intersect(0, 0, bitmap.width, bitmap.height)) return@mapNotNull null
            val counts = HashMap<Int, Int>()
            // Tallies every colour in the text's box and takes the most common one as the
            // background. This assumes the glyphs cover less of the box than what lies behind
            // them, and ties go to whichever colour the map yields first.
            for (x in rect.left until rect.right) for (y in rect.top until rect.bottom) counts.merge(bitmap.getPixel(x, y), 1, Int::plus)
            Triple(view.text.toString(), view.currentTextColor, counts.maxByOrNull { it.value }!!.key)
        }
    }

    /**
     * Settings opens from the intent that startedFromHome returns for navigateTo(13). The looper
     * is then idled so that its content is drawn.
     */
    private fun openSettings(main: MainActivity): SettingsActivity =
        Robolectric.buildActivity(SettingsActivity::class.java, main.startedFromHome { it.navigateTo(13) }).setup().get().also { idle() }

    /** Home, Entries, the Library and Statistics from the bottom bar, Settings and the check-in's first page, as drawn. */
    private fun screens(): Map<String, List<Triple<String, Int, Int>>> {
        val main = launch().get()
        // A linked map keeps the screens in visiting order. The three tabs are tapped in turn on
        // the same activity, and each is drawn after its tap.
        val result = linkedMapOf("home" to drawn(main))
        for ((name, item) in listOf("entries" to R.id.navigation_action_behaviors, "library" to R.id.navigation_action_pellevo,
                "statistics" to R.id.navigation_action_statistics)) {
            main.tap(item)
            result[name] = drawn(main)
        }
        // Returns to Home so that Settings and the check-in open from there, as they do in the
        // other tests.
        main.tap(R.id.navigation_action_home)
        result["settings"] = drawn(openSettings(main))
        val wizard = Robolectric.buildActivity(DailyCheckinWizardActivity::class.java,
            main.startedFromHome { it.openDailyCheckinWizard() }).setup().get()
        val moodQuestions = listOf(R.string.daily_checkin_mood_morning_question, R.string.daily_checkin_mood_noon_question,
            R.string.daily_checkin_mood_evening_question).map(app::getString)
        // Any one of the three mood questions marks the first page, so the wait holds whichever of
        // them the page shows.
        await("the first page shows") { drawn(wizard).any { it.first in moodQuestions } }
        result["wizard"] = drawn(wizard)
        return result
    }

    /** Settings → Theme, as a user chooses it. */
    private fun chooseTheme(index: Int) {
        // Opens a fresh main activity and Settings each time. The fragment tagged "main" holds the
        // settings binding, whose spinner2 picks the theme: index 1 gives MODE_NIGHT_YES, as the
        // test asserts, and 0 is expected to bring light back.
        val settings = openSettings(launch().get())
        (settings.supportFragmentManager.findFragmentByTag("main") as BaseNavigationFragment<*, *>).binding
            .let { it as SettingsMainBinding }.spinner2.setSelection(index)
        idle()
    }

    /**
     * Fails if a screen drew no text at all. Otherwise it names the screen and the text of any
     * pair with a contrast below 3.
     */
    private fun assertReadable(screens: Map<String, List<Triple<String, Int, Int>>>) = screens.forEach { (screen, texts) ->
        assertTrue(screen, texts.isNotEmpty())
        for ((text, color, background) in texts) assertTrue("$screen: $text", contrast(color, background) >= 3)
    }

    @Test
    fun darkShowsEveryScreensTextsReadableAndLightAgainShowsThemAsBefore() {
        // The vibrate setting is set here, as the wizard tests set it before opening Home, and one
        // entry is saved so the Entries, Library and Statistics screens have content to draw.
        koin.get<SettingsStore>().setVibrateEnabled(true)
        koin.get<BehaviorRepository>().saveBehavior(Behavior(valueId = "courage", superskillId = "speak_up", guideIds = listOf("g1"),
            mood = Mood.GOOD, topic = "Spoke up", freeText = null, insights = mapOf("g1" to listOf("I did")), pinned = false,
            creationDate = LocalDateTime.now(), categories = emptyMap(), type = Behavior.Type.SUPERSKILL)).blockingAwait()
        val light = screens()
        assertReadable(light)

        chooseTheme(1)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        val dark = screens()
        assertReadable(dark)
        // Dark must show the same texts on each screen, in the same order; only their colours may
        // differ.
        assertEquals(light.mapValues { (_, texts) -> texts.map { it.first } }, dark.mapValues { (_, texts) -> texts.map { it.first } })

        chooseTheme(0)
        // Back in light, every text, colour and measured background must match the first run
        // exactly.
        assertEquals(light, screens())
    }
}
