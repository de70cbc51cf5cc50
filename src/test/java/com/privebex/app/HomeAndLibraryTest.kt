/*
 * Drives the Home and Library screens through Robolectric against a small fixed catalog and checks
 * what they show and what they start. The @Before loader feeds JSON for values, value sets, New
 * Year specials, feelings and the free bundle, so every expected id and lock state traces back to
 * that data. showHome launches MainActivity on screen action 2, waits for the topic row and
 * settles the layout. rows and cards then read the bindings of the laid-out RecyclerView children,
 * and started pops the next intent the activity fired. The time-dependent tests move the shadowed
 * clock with clockAt before reading the view model.
 */
package com.privebex.app

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.behavior.NewYearSpecialsLoader
import app.card.adapter.CardViewHolder
import app.data.SettingsStore
import app.data.ValueRepository
import app.databinding2.DailyReflectBinding
import app.databinding2.JalneRexBinding
import app.databinding2.RecyclerBinding2
import app.databinding2.RecyclerListBinding
import app.databinding2.SuperskillItemBindingBase
import app.databinding2.WizardBinding
import app.home.daily.HomeFragment
import app.pageflow.NavigationRequest
import app.pellevo.list.PellevoFragment
import com.privebex.app.domain.Behavior
import com.privebex.app.persistence.TestContent
import com.privebex.app.presentation.MainActivity
import com.privebex.app.presentation.dailyreminder.DailyReminderActivity
import com.privebex.app.presentation.jalnerex.JalneRexActivity
import com.privebex.app.presentation.melromex.MelroMexActivity
import com.privebex.app.presentation.model.WizardConfig
import com.privebex.app.presentation.settings.SettingsActivity
import com.privebex.app.presentation.subscription.SubscriptionActivity
import com.privebex.app.presentation.wizard.WizardActivity
import com.privebex.app.presentation.wizard.dailycheckin.DailyCheckinWizardActivity
import com.privebex.app.presentation.wizard.nyspecial.NYSpecialWizardActivity
import com.privebex.app.presentation.wizard.superskill.SuperskillWizardActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h800dp") // wide enough for three cards in a row
class HomeAndLibraryTest : AppTestBase() {

    /** Two values in two value sets; one superskill of each is in the free bundle. */
    @Before
    fun content() {
        // Builds the comma-joined JSON objects for the given superskill ids, each titled "T <id>"
        // with definition "D <id>" and one guide. The details test expects exactly these "T
        // listen" and "D listen" texts.
        fun skills(vararg ids: String) = ids.joinToString { """{"id": "$it", "title": "T $it", "question": "Q",
            "questionHint": "h", "definition": "D $it", "dailyReflectionInspiration": "i", "appreciation": "a",
            "guides": [{"id": "g", "title": "G", "question": "Why $it?", "hint": "h"}]}""" }
        // In the mappings, worried points at be_mindful#2 and listen, and joyful at be_grateful#2
        // and be_loving. The free bundle holds be_grateful#2 and listen, which are therefore the
        // only cards asserted as available. The everyday set lists both values and close only
        // connection, which gives the Library its two tabs and its row counts.
        AppContent.load(TestContent(mapOf(
            "values.json" to """{"values": [
                {"globalID": "presence", "title": "Presence", "encouragement": "E", "description": "P",
                 "pellevo": [${skills("be_mindful#2", "be_grateful#2")}]},
                {"globalID": "connection", "title": "Connection", "encouragement": "E", "description": "C",
                 "pellevo": [${skills("be_loving", "listen")}]}]}""",
            "valuesets.json" to """{"sets": [{"id": "everyday", "title": "Everyday", "values": ["presence", "connection"]},
                {"id": "close", "title": "Close", "values": ["connection"]}]}""",
            "specials.json" to """{"values": [{"globalID": "new_year", "title": "New Year", "encouragement": "E",
                "description": "D", "pellevo": [${skills("reflectback_2020", "thinkahead_2021")}]}]}""",
            "categories.json" to """{"categories": {"feelings": [{"id": "joyful", "title": "Joyful", "moods": [40, 50]}]}}""",
            "categorymappings.json" to """{"feelingRelations": [
                {"valueId": "presence", "superskillId": "be_mindful#2", "feelings": ["worried"]},
                {"valueId": "presence", "superskillId": "be_grateful#2", "feelings": ["joyful"]},
                {"valueId": "connection", "superskillId": "be_loving", "feelings": ["joyful"]},
                {"valueId": "connection", "superskillId": "listen", "feelings": ["worried"]}]}""",
            "guides.json" to """{"guides": []}""",
            "subscriptions.json" to """{"bundles": {"free": [{"valueId": "presence", "superskillId": "be_grateful#2"},
                {"valueId": "connection", "superskillId": "listen"}]}}"""
        )))
    }

    private fun showHome(): Pair<MainActivity, HomeFragment> {
        val activity = launch(MainActivity.createIntent(app, 2)).get()
        val home = activity.shown as HomeFragment
        // topicItems fills in asynchronously. Waiting until its single group has items keeps the
        // card assertions from reading an empty row.
        await("Home shows its topics") { home.viewModel.topicItems.get()?.single()?.items?.isNotEmpty() == true }
        // Settling lets the RecyclerViews lay out their children, since rows only sees attached
        // children.
        AppLauncher.settle(activity)
        return activity to home
    }

    /**
     * Maps each attached child to its CardViewHolder binding. The cast and the !! fail if a child
     * uses another holder or has no binding, and cards outside the laid-out area are not included.
     */
    private val RecyclerView.rows: List<ViewDataBinding>
        get() = (0 until childCount).map { (getChildViewHolder(getChildAt(it)) as CardViewHolder).binding!! }

    /** The superskill cards of a row: their ids, and whether each is shown available (not locked). */
    private fun RecyclerView.cards() = rows.map { it as SuperskillItemBindingBase }
        .map { it.superskillItem!!.id to it.iconView.isEnabled }

    /**
     * Home's outer list must hold exactly one row, the topics group; single() throws if the topics
     * are missing or split into several rows.
     */
    private val HomeFragment.topics get() = binding.recyclerView.rows.single() as RecyclerBinding2

    /**
     * Runs pending main-thread work first, so navigation posted by a click has started, then takes
     * the next started intent. Taking it consumes it, so consecutive calls see consecutive starts.
     */
    private fun started(activity: MainActivity): Intent {
        AppLauncher.settle(activity)
        return shadowOf(activity).nextStartedActivity
    }


    /** The config that a wizard screen reads from the intent that started it. */
    private fun WizardActivity.configFrom(intent: Intent): WizardConfig = also { it.intent = intent }.wizardConfig

    /** Sets the clock that ThreeTen reads (instrumented, it reads the host's clock). */
    private fun clockAt(time: LocalDateTime) = ShadowSystemClock.advanceBy(Duration.ofMillis(
        time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli() - SystemClock.uptimeMillis()))

    /**
     * No check-in is stored, so Home shows its preset topics, with the free be_grateful#2 ahead of
     * be_mindful#2 even though presence lists them the other way round.
     */
    @Test
    fun homeShowsSuggestedTopicsAvailableFirstWithTheQuickEntryCard() {
        val (_, home) = showHome()
        val binding = home.binding as DailyReflectBinding
        assertEquals("Suggested topics", home.topics.titleView.text)
        // without a check-in: the preset topics, the free one first and the others marked locked
        assertEquals(listOf("be_grateful#2" to true, "be_mindful#2" to false, "be_loving" to false),
            home.topics.recyclerView.cards())
        // Before a check-in, the quick entry card asks for one and its button starts it.
        assertEquals(listOf("How are you today?", "Check in"), listOf(binding.titleText.text, binding.actionButton.text))
        // the reminder and subscribe buttons show; today is outside the New Year specials window
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE), listOf(binding.previousButton,
            binding.bottomLayout, binding.footerLayout, binding.headerLayout).map { it.visibility })
    }

    @Test
    fun topicsFollowTheLastCheckinsFeeling() {
        // setLastOpened marks the check-in as today, and setDisplayName holds the feeling that the
        // topics are chosen by.
        val settings = koin.get<SettingsStore>()
        // a check-in today, as the check-in wizard stores it
        settings.setLastOpened(LocalDateTime.now())
        settings.setDisplayName("worried")
        val (activity, home) = showHome()
        // worried maps to be_mindful#2 and listen; listen is free, so it comes first.
        assertEquals(listOf("listen" to true, "be_mindful#2" to false), home.topics.recyclerView.cards())
        assertEquals("Daily check-in done", (home.binding as DailyReflectBinding).titleText.text)

        // Changing the stored feeling while Home is still open must update the topics without a
        // relaunch.
        settings.setDisplayName("joyful")
        // Waits on the view model's ids and then settles before reading the cards, because the
        // views lag behind the view model.
        await("the topics follow the new feeling") {
            home.viewModel.topicItems.get()!!.single().items.map { it.id } == listOf("be_grateful#2", "be_loving")
        }
        AppLauncher.settle(activity)
        assertEquals(listOf("be_grateful#2" to true, "be_loving" to false), home.topics.recyclerView.cards())
    }

    @Test
    fun homeActionsOpenTheirScreensWithTheExtrasTheyRead() {
        val (activity, home) = showHome()
        val binding = home.binding as DailyReflectBinding
        val viewModel = home.viewModel

        // Each click is followed by started, which settles and pops the resulting intent, so the
        // checks run in click order.
        binding.nextButton.performClick()
        assertEquals(SettingsActivity::class.java.name, started(activity).component?.className)
        binding.actionButton.performClick()
        // The intent is read back through the wizard's own wizardConfig. This checks that the
        // extras match what the wizard parses, not just that some intent was sent.
        assertEquals(WizardConfig(Behavior.Type.DAILY_CHECKIN_FULL), DailyCheckinWizardActivity().configFrom(started(activity)))
        // The first card is be_grateful#2, and it opens as a (value id, superskill id) pair.
        home.topics.recyclerView.getChildAt(0).performClick()
        assertEquals(Pair("presence", "be_grateful#2"), started(activity).getSerializableExtra(JalneRexActivity.EXTRA_PARAM_VALUE))
        val superskill = WizardConfig(Behavior.Type.SUPERSKILL, "presence", "be_grateful#2")
        // Requests 16, 18 and 7 and navigateTo(5) go through the view model rather than a view.
        // Each must end in the named screen, carrying its argument.
        viewModel.navigate(NavigationRequest(16, superskill))
        assertEquals(superskill, SuperskillWizardActivity().configFrom(started(activity)))
        val special = WizardConfig(Behavior.Type.SPECIAL_THINK_AHEAD, "new_year", "thinkahead_2021")
        viewModel.navigate(NavigationRequest(18, special))
        assertEquals(special, NYSpecialWizardActivity().configFrom(started(activity)))
        viewModel.navigate(NavigationRequest(7, "entry1"))
        assertEquals("entry1", started(activity).getStringExtra(MelroMexActivity.EXTRA_BEHAVIOR_ID))
        viewModel.navigateTo(5)
        assertEquals(5, started(activity).getIntExtra(MainActivity.screenActionKey, 0))

        // The subscription screen is started for a result, so it is read from the for-result
        // queue.
        binding.actionButton2.performClick()
        AppLauncher.settle(activity)
        assertEquals(SubscriptionActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component?.className)
        // the reminder opens its screen while the system's notifications are on, else their settings
        binding.previousButton.performClick()
        // The reminder start is awaited. Peeking leaves it queued for started to take.
        await("the reminder screen opens") { shadowOf(activity).peekNextStartedActivity() != null }
        // Reading against a default of true means the false value must really be present in the
        // extra.
        assertEquals(false, started(activity).getBooleanExtra(DailyReminderActivity.PRESET_ENABLED_PARAM, true))
        // With notifications turned off on the shadow manager, the same button must open the
        // system's app notification settings instead.
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(false)
        binding.previousButton.performClick()
        await("the notification settings open") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started(activity).action)
    }

    /**
     * Screen action 5 opens the Library. Its tabs follow the order in valuesets.json, and its rows
     * are the values of the selected set.
     */
    @Test
    fun libraryShowsTheValueSetTabsWithTheirValuesAndOpensASuperskill() {
        val activity = launch(MainActivity.createIntent(app, 5)).get()
        val library = activity.shown as PellevoFragment
        await("the Library shows its values") { library.viewModel.viewItems.get() != null }
        AppLauncher.settle(activity)
        val tabs = library.binding.tabLayout
        assertEquals(listOf("Everyday", "Close"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        val rows = library.binding.recyclerView.rows.map { it as RecyclerListBinding }
        assertEquals(listOf("Presence", "Connection"), rows.map { it.titleText.text })
        // Cards keep the order of values.json, so here the locked be_mindful#2 comes before the
        // free be_grateful#2, unlike on Home.
        assertEquals(listOf("be_mindful#2" to false, "be_grateful#2" to true), rows[0].recyclerView.cards())

        // Selecting the Close tab leaves only the connection row.
        tabs.getTabAt(1)!!.select()
        AppLauncher.settle(activity)
        val row = library.binding.recyclerView.rows.map { it as RecyclerListBinding }.single()
        assertEquals(listOf("be_loving" to false, "listen" to true), row.recyclerView.cards())
        // Child 1 is listen, the free card.
        row.recyclerView.getChildAt(1).performClick()
        assertEquals(Pair("connection", "listen"), started(activity).getSerializableExtra(JalneRexActivity.EXTRA_PARAM_VALUE))
    }

    /**
     * Opens the details for connection and listen directly, without MainActivity, with a stored
     * favorite entry for listen.
     */
    @Test
    fun superskillDetailsPageThroughTheValueFromTheGivenOneAndKeepThePageOnRotation() {
        // commit() writes synchronously, so the preference is in place before the activity reads
        // it.
        prefs.edit().putStringSet("favoritePellevo", setOf("1~~~connection~~~listen")).commit()
        val intent = Intent(app, JalneRexActivity::class.java).putExtra(JalneRexActivity.EXTRA_PARAM_VALUE, Pair("connection", "listen"))
        val controller = Robolectric.buildActivity(JalneRexActivity::class.java, intent).setup()
        // Looks the binding up from a view of the current activity, so after recreate the helper
        // reads the new activity's views.
        fun binding() = DataBindingUtil.getBinding<JalneRexBinding>(controller.get().findViewById<View>(R.id.image_illustration_background)!!.parent as View)!!
        // The pager's first child is the RecyclerView that holds its pages. A page that is not
        // laid out gives null and the cast fails, which is why idle() runs before each use.
        fun page(index: Int) = (binding().pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(index)
            .let { (it as CardViewHolder).binding as WizardBinding }
        // The last skill turning favorite shows that the stored favorite was applied, which only
        // happens after the list has arrived.
        await("the details show the value's superskills") { controller.get().viewModel.skills.get()?.last()?.favorite == true }
        idle()
        assertEquals(listOf("be_loving", "listen"), controller.get().viewModel.skills.get()!!.map { it.title })
        // The pager opens on the given superskill, which is index 1 of the value's list.
        assertEquals(1, binding().pager.currentItem)
        // Subtitle, title and footer come from the catalog's title, its definition and the value's
        // title.
        assertEquals(listOf("T listen", "D listen", "Connection"), page(1).run { listOf(subtitleText, titleText, footerText).map { it.text } })
        // the free superskill offers a reflection, the locked one the subscription
        assertEquals(listOf(View.VISIBLE, View.GONE), page(1).run { listOf(buttonContainer, secondaryButton).map { it.visibility } })

        // Moving to page 0 before recreation checks that selectedIndex, not the intent's
        // superskill, decides which page is restored.
        binding().pager.currentItem = 0
        // recreate builds a new activity, so controller.get() and binding() must be read again
        // afterwards.
        controller.recreate()
        await("the page is shown again") { controller.get().viewModel.skills.get() != null }
        idle()
        val activity = controller.get()
        assertEquals(listOf(0, 0), listOf(activity.viewModel.selectedIndex.get(), binding().pager.currentItem))
        // be_loving is locked, so only the secondary, subscribe button shows.
        assertEquals(listOf(View.GONE, View.VISIBLE), page(0).run { listOf(buttonContainer, secondaryButton).map { it.visibility } })
        page(0).secondaryButton.performClick()
        assertEquals(SubscriptionActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component?.className)

        binding().pager.currentItem = 1
        idle()
        // The primary button on the free page starts the superskill wizard and closes the details.
        page(1).primaryButton.performClick()
        assertEquals(WizardConfig(Behavior.Type.SUPERSKILL, "connection", "listen"),
            SuperskillWizardActivity().configFrom(shadowOf(activity).nextStartedActivity))
        assertTrue(activity.isFinishing)
        // Clearing the finishing flag lets the close button's finish be seen on its own.
        shadowOf(activity).resetIsFinishing()
        binding().closeButton.performClick()
        assertTrue(activity.isFinishing)
    }

    /**
     * Instrumenting ThreeTen makes its now() follow the shadowed clock that clockAt moves.
     */
    @Test
    @Config(instrumentedPackages = ["org.threeten.bp"])
    fun quickEntryTextFollowsTheTimeOfDayUntilTheCheckinIsDone() {
        // At 8:00 the caption is the morning one.
        clockAt(LocalDateTime.of(2021, 3, 1, 8, 0))
        val (_, home) = showHome()
        val viewModel = home.viewModel
        assertEquals("Start your morning with a short check-in.", (home.binding as DailyReflectBinding).captionText.text)
        // Hours are added to midnight, so 26 becomes 2:00 on the next day, and it still gives the
        // evening text. The times rise, matching clockAt's forward moves.
        val texts = listOf(13, 18, 26).map { hour ->
            clockAt(LocalDateTime.of(2021, 3, 1, 0, 0).plusHours(hour.toLong()))
            // false means there is no check-in yet, so the text depends only on the hour.
            viewModel.updateQuickEntry(false)
            viewModel.quickEntryDescription.get()
        }
        assertEquals(listOf("Take a moment in the middle of your day.", "Look back on your day before it ends.",
            "Look back on your day before it ends."), texts)
        // Once the check-in is done, the text ignores the hour.
        viewModel.updateQuickEntry(true)
        assertEquals("You have checked in today. Well done!", viewModel.quickEntryDescription.get())
    }

    @Test
    @Config(instrumentedPackages = ["org.threeten.bp"])
    fun newYearSpecialsShowOnlyInsideTheirWindow() {
        // Moves the clock, loads the specials values and runs the loader over them with no
        // entries. It returns the superskill ids of the reflect-back and think-ahead specials, or
        // null where none is offered.
        fun specialsAt(day: LocalDateTime) = clockAt(day).let {
            // The specials repository is bound under a name, so it is fetched with named().
            val values = koin.get<ValueRepository>(named("SpecialsRepository")).getAllValuesMap().blockingFirst()
            NewYearSpecialsLoader(koin.get()).apply(values, emptyList()).run { listOf(reflectBack, thinkAhead).map { it?.superskillId } }
        }
        // Mid December falls before the window, so neither special is offered.
        assertEquals(listOf(null, null), specialsAt(LocalDateTime.of(2020, 12, 15, 12, 0)))

        // Inside the reflect-back period, Home shows the footer banner, and clicking it opens the
        // reflect-back wizard.
        clockAt(LocalDateTime.of(2020, 12, 20, 12, 0))
        val (activity, home) = showHome()
        val binding = home.binding as DailyReflectBinding
        await("the reflect-back banner shows") { home.viewModel.specialsSummary.get() != null }
        AppLauncher.settle(activity)
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(binding.footerLayout.visibility, binding.headerLayout.visibility))
        binding.footerLayout.performClick()
        assertEquals(WizardConfig(Behavior.Type.SPECIAL_REFLECT_BACK, "new_year", "reflectback_2020"),
            NYSpecialWizardActivity().configFrom(started(activity)))

        // In January only think-ahead is offered, and by February neither is. Only these dates are
        // checked, not the exact edges of the window.
        assertEquals(listOf(null, "thinkahead_2021"), specialsAt(LocalDateTime.of(2021, 1, 10, 12, 0)))
        assertEquals(listOf(null, null), specialsAt(LocalDateTime.of(2021, 2, 1, 12, 0)))
    }
}
