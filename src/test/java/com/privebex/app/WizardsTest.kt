/*
 * Walks the daily check-in, superskill and New Year wizards through their pages as a user would,
 * then checks what each one saved, tracked or started. Before each test a small content set is
 * loaded. Wizards start from the intent that Home builds, and each tap ends with settle, which
 * idles the main looper in rounds so background loading and saving can post their results back.
 * Page state is read from the wizard's view model: its page list gives the page types, the page
 * flow's position picks the current page, and that page's view model identifies its fragment and
 * binding.
 */
package com.privebex.app

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import app.analytics.events.BehaviorTracker
import app.data.BehaviorRepository
import app.data.SettingsStore
import app.data.SuperskillProgressStore
import app.databinding2.ButtonsLayoutBinding
import app.databinding2.ImageButtonTextBinding
import app.databinding2.ListBinding
import app.databinding2.RecyclerListBinding2
import app.databinding2.SearchInputBinding
import app.home.daily.HomeViewModel
import app.pageflow.BindingFragment
import app.pageflow.NavigationRequest
import com.privebex.app.domain.Behavior
import com.privebex.app.domain.Mood
import com.privebex.app.domain.SuperskillIdentifier
import com.privebex.app.domain.TimeOfDay
import com.privebex.app.persistence.TestContent
import com.privebex.app.presentation.MainActivity
import com.privebex.app.presentation.behaviors.BehaviorsFragment
import com.privebex.app.presentation.model.WizardConfig
import com.privebex.app.presentation.subscription.SubscriptionActivity
import com.privebex.app.presentation.wizard.WizardActivity
import com.privebex.app.presentation.wizard.WizardPage.Type
import com.privebex.app.presentation.wizard.dailycheckin.DailyCheckinWizardActivity
import com.privebex.app.presentation.wizard.nyspecial.NYSpecialWizardActivity
import com.privebex.app.presentation.wizard.superskill.SuperskillWizardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.threeten.bp.LocalDate

@RunWith(RobolectricTestRunner::class)
class WizardsTest : AppTestBase() {

    /** Feelings with a guide of their own, one free and one locked superskill, a New Year special. */
    @Before
    fun wizardContent() {
        // speak_up has two guides, g1 and g2, so its wizard gets two GUIDE pages, and listen has
        // one. look_back's questionHint "My year" becomes the New Year topic, and its guide id
        // "ny" keys that wizard's answer.
        val speakUp = """{"id": "speak_up", "title": "Speak up", "question": "Q?", "questionHint": "hint", "definition": "def",
            "dailyReflectionInspiration": "d", "appreciation": "thanks", "inspiration": ["a"],
            "guides": [{"id": "g1", "title": "G1", "question": "q1", "hint": "h1"}, {"id": "g2", "title": "G2", "question": "q2", "hint": "h2"}]}"""
        val listen = """{"id": "listen", "title": "Listen", "question": "Q", "questionHint": "h", "definition": "d",
            "dailyReflectionInspiration": "d", "appreciation": "a", "guides": [{"id": "g3", "title": "G3", "question": "q3", "hint": "h3"}]}"""
        val lookBack = """{"id": "look_back", "title": "Look back", "question": "Proud?", "questionHint": "My year", "definition": "d",
            "dailyReflectionInspiration": "d", "appreciation": "a", "inspiration": ["x"], "guides": [{"id": "ny", "title": "NY", "question": "Best?", "hint": "h"}]}"""
        // Joyful and Low have different moods lists, and the check-in test expects only Joyful for
        // the mood it starts with. Both superskills are linked to joyful, but only speak_up is in
        // the free bundle, so listen stays locked. joyful_why is the guide whose answer the
        // check-in keeps for joyful.
        AppContent.load(TestContent(mapOf(
            "values.json" to """{"values": [{"globalID": "courage", "title": "Courage", "encouragement": "Go", "description": "D", "pellevo": [$speakUp, $listen]}]}""",
            "valuesets.json" to """{"sets": [{"id": "core", "title": "Core", "values": ["courage"]}]}""",
            "specials.json" to """{"values": [{"globalID": "new_year", "title": "New year", "encouragement": "E", "description": "D", "pellevo": [$lookBack]}]}""",
            "categories.json" to """{"categories": {"feelings": [{"id": "joyful", "title": "Joyful", "moods": [30, 40]}, {"id": "low", "title": "Low", "moods": [10]}]}}""",
            "categorymappings.json" to """{"feelingRelations": [{"valueId": "courage", "feelings": ["joyful"], "superskillId": "speak_up"},
                {"valueId": "courage", "feelings": ["joyful"], "superskillId": "listen"}]}""",
            "guides.json" to """{"guides": [{"id": "joyful_why", "title": "Why", "question": "Why joyful?", "hint": "Think"}]}""",
            "subscriptions.json" to """{"bundles": {"free": [{"valueId": "courage", "superskillId": "speak_up"}]}}"""
        )))
    }

    @Test
    fun dailyCheckInFromHomeSavesMoodFeelingAndAnswersAndShowsInEntries() {
        val wizard = start<DailyCheckinWizardActivity>(fromHome { it.openDailyCheckinWizard() })
        // Started from Home, the check-in holds a BLANK page in the place where the feeling's
        // guides go once a feeling is chosen.
        assertEquals(listOf(Type.MOOD_SELECTION, Type.CATEGORY_SELECTION, Type.BLANK, Type.SUPERSKILL_SELECTION), wizard.pageTypes)
        wizard.tap(wizard.pageButton(R.id.button_next))

        // the feelings of the mood shown (NORMAL); next only once one is chosen
        val feelings = wizard.page<ListBinding>()
        await("the feelings load") { "Joyful" in wizard.texts() }
        assertFalse("Low" in wizard.texts())
        // On this page the close button serves as next, and it stays hidden until a feeling is
        // picked.
        assertEquals(View.GONE, feelings.closeButton.visibility)
        wizard.tap(wizard.textView("Joyful"))
        wizard.tap(feelings.closeButton)
        // Choosing joyful replaces the BLANK page with a GLOBAL_GUIDE page.
        await("the feeling's guides load") { Type.GLOBAL_GUIDE in wizard.pageTypes }
        assertEquals(listOf(Type.MOOD_SELECTION, Type.CATEGORY_SELECTION, Type.GLOBAL_GUIDE, Type.SUPERSKILL_SELECTION), wizard.pageTypes)

        // the feeling's guide asks for an answer first
        val next = wizard.pageButton(R.id.guide_page_next_button)
        // Next stays disabled until answer has written text and moved focus away from the field.
        assertFalse(next.isEnabled)
        wizard.answer("A sunny walk")
        assertTrue(next.isEnabled)
        wizard.tap(next)

        // a locked superskill stays locked: no next, only unlock, which asks for the subscription
        val superskills = wizard.page<RecyclerListBinding2>()
        await("the feeling's superskills load") { "Listen" in wizard.texts() }
        wizard.tap(wizard.textView("Listen"))
        // Selecting the locked Listen hides sort and shows retry, and retry starts
        // SubscriptionActivity.
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(superskills.sortButton.visibility, superskills.retryButton.visibility))
        wizard.tap(superskills.retryButton)
        assertEquals(SubscriptionActivity::class.java.name, shadowOf(wizard).nextStartedActivity.component?.className)
        // A second tap on Listen makes emptyButton visible, and that button ends the check-in,
        // which reaches APPRECIATION once the entry is saved.
        wizard.tap(wizard.textView("Listen"))
        assertEquals(View.VISIBLE, superskills.emptyButton.visibility)
        wizard.tap(superskills.emptyButton)

        await("the entry is saved") { wizard.currentPage == Type.APPRECIATION }
        // There is exactly one entry: a short check-in with mood NORMAL, the feeling under
        // "feelings" and the answer keyed by the feeling guide's id.
        val entry = savedEntries().single()
        assertEquals(Behavior.Type.DAILY_CHECKIN_SHORT, entry.type)
        assertEquals(Mood.NORMAL, entry.mood)
        assertEquals(mapOf("feelings" to "joyful"), entry.categories)
        assertEquals(mapOf("joyful_why" to listOf("A sunny walk")), entry.insights)
        val settings = koin.get<SettingsStore>()
        // Finishing also stores today as the last reminder and the feeling's id as the display
        // name, as asserted.
        assertEquals(LocalDate.now(), settings.getLastReminder()?.toLocalDate())
        assertEquals("joyful", settings.observeDisplayName().blockingFirst())

        // createIntent with 3 opens Entries, and the wait passes once its list has an item.
        val entries = launch(MainActivity.createIntent(app, 3)).get().shown as BehaviorsFragment
        await("the entry is listed") { entries.adapter.itemCount > 0 }
    }

    @Test
    fun eachTimeOfDayBeginsAtItsFirstMinute() {
        val day = LocalDate.of(2026, 12, 18)
        // Each hour given is the first minute of a time of day: 3:00 is still NIGHT, while 4:00,
        // 12:00 and 17:00 begin MORNING, AFTERNOON and EVENING.
        assertEquals(listOf(TimeOfDay.NIGHT, TimeOfDay.MORNING, TimeOfDay.AFTERNOON, TimeOfDay.EVENING),
            listOf(3, 4, 12, 17).map { TimeOfDay.fromDateTime(day.atTime(it, 0)) })
    }

    @Test
    fun superskillWizardSavesTopicAndAnswersAndCountsForItsSuperskill() {
        val wizard = start<SuperskillWizardActivity>(superskillFromHome())
        // speak_up's two guides give two GUIDE pages after the inspiration and topic pages. The
        // inspiration page is left through its back button.
        assertEquals(listOf(Type.INSPIRATION, Type.TOPIC_PROMPT, Type.GUIDE, Type.GUIDE), wizard.pageTypes)
        wizard.tap(wizard.page<ImageButtonTextBinding>().backButton)

        // the topic is needed before the guides
        val prompt = wizard.page<SearchInputBinding>()
        // Confirming an empty topic keeps the wizard on TOPIC_PROMPT.
        wizard.tap(prompt.imageButton)
        assertEquals(Type.TOPIC_PROMPT, wizard.currentPage)
        prompt.editText.setText("At work")
        wizard.tap(prompt.imageButton)
        wizard.answer("I said it")
        wizard.tap(wizard.pageButton(R.id.guide_page_next_button))
        // The second guide's question, q2, is the page's second text. This guide is left without
        // an answer, so the insights hold only g1.
        assertEquals("q2", wizard.texts()[1])
        wizard.tap(wizard.pageButton(R.id.guide_page_next_button))

        await("the entry is saved") { wizard.currentPage == Type.APPRECIATION }
        val entry = savedEntries().single()
        assertEquals(listOf(Behavior.Type.SUPERSKILL, "courage", "speak_up", "At work"), listOf(entry.type, entry.valueId, entry.superskillId, entry.topic))
        assertEquals(mapOf("g1" to listOf("I said it")), entry.insights)
        // One saved entry raises speak_up's score under courage to 1.
        assertEquals(1, koin.get<SuperskillProgressStore>().getSuperskillScores().blockingFirst()[SuperskillIdentifier("courage", "speak_up")])

        // done ends the wizard
        wizard.tap(wizard.page<ButtonsLayoutBinding>().primaryButton)
        assertTrue(wizard.isFinishing)
    }

    @Test
    fun newYearSpecialStartsWithItsHintAsTopicAndIsSavedAsASpecialEntry() {
        val config = WizardConfig(Behavior.Type.SPECIAL_REFLECT_BACK, "new_year", "look_back")
        // Request 18 with this config opens the New Year wizard for look_back.
        val wizard = start<NYSpecialWizardActivity>(fromHome { it.navigate(NavigationRequest(18, config)) })
        assertEquals(listOf(Type.INSPIRATION, Type.TOPIC_PROMPT, Type.GUIDE), wizard.pageTypes)
        wizard.tap(wizard.page<ImageButtonTextBinding>().backButton)
        // The topic field starts out holding look_back's questionHint, and confirming it unchanged
        // saves that text as the topic.
        assertEquals("My year", wizard.page<SearchInputBinding>().editText.text.toString())
        wizard.tap(wizard.page<SearchInputBinding>().imageButton)
        wizard.answer("The summer")
        wizard.tap(wizard.pageButton(R.id.guide_page_next_button))

        await("the entry is saved") { wizard.currentPage == Type.APPRECIATION }
        val entry = savedEntries().single()
        assertEquals(listOf(Behavior.Type.SPECIAL_REFLECT_BACK, "new_year", "look_back", "My year"), listOf(entry.type, entry.valueId, entry.superskillId, entry.topic))
        assertEquals(mapOf("ny" to listOf("The summer")), entry.insights)
    }

    @Test
    fun quickEntryActionStartsTheDailyCheckIn() {
        val intent = Intent("com.privebex.app.wizard.QUICK_ENTRY")
        // The action has to resolve through the app's manifest to the check-in activity. Started
        // by class, the check-in then has the full type, unlike the short one started from Home.
        val resolved = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        assertEquals(DailyCheckinWizardActivity::class.java.name, resolved.name)

        val wizard = start<DailyCheckinWizardActivity>(intent.setClassName(app, resolved.name))
        assertEquals(Behavior.Type.DAILY_CHECKIN_FULL, wizard.wizardConfig.behaviorType)
        assertEquals(Type.MOOD_SELECTION, wizard.currentPage)
    }

    @Test
    fun backStepsBackAndLeavingWithAnswersAsksFirst() {
        val daily = start<DailyCheckinWizardActivity>(fromHome { it.openDailyCheckinWizard() })
        daily.tap(daily.pageButton(R.id.button_next))
        // Back in the header steps from the feelings page back to mood selection.
        daily.tap(daily.header(R.id.page_flow_back_button))
        assertEquals(Type.MOOD_SELECTION, daily.currentPage)
        // nothing written yet: closing leaves at once
        daily.tap(daily.header(R.id.page_flow_close_button))
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertTrue(daily.isFinishing)

        val second = start<SuperskillWizardActivity>(superskillFromHome())
        // Once a topic is given the wizard holds input, so closing asks first. The negative button
        // keeps the wizard on its guide page, and the positive one finishes it without saving
        // anything.
        second.giveTopicAtHome()
        second.tap(second.header(R.id.page_flow_close_button))
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        settle()
        assertFalse(second.isFinishing)
        assertEquals(Type.GUIDE, second.currentPage)

        second.tap(second.header(R.id.page_flow_close_button))
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        assertTrue(second.isFinishing)
        assertTrue(savedEntries().isEmpty())
    }

    @Test
    fun theWizardKeepsItsPageAndAnswersWhenRecreated() {
        val controller = startController<SuperskillWizardActivity>(superskillFromHome())
        var wizard = controller.get()
        wizard.giveTopicAtHome()
        wizard.answer("Calmly")

        // recreate builds a new activity instance, so the wizard is fetched again. Its page
        // position and the unsaved answer are expected to survive.
        controller.recreate()
        wizard = controller.get()
        settle()
        assertEquals(Type.GUIDE, wizard.currentPage)
        assertEquals("Calmly", wizard.pageView.views().filterIsInstance<EditText>().single().text.toString())
        // Two nexts pass g1 and g2 and save the entry with the restored answer.
        wizard.tap(wizard.pageButton(R.id.guide_page_next_button))
        wizard.tap(wizard.pageButton(R.id.guide_page_next_button))
        await("the entry is saved") { wizard.currentPage == Type.APPRECIATION }
        assertEquals(mapOf("g1" to listOf("Calmly")), savedEntries().single().insights)
    }

    @Test
    fun eachPageShownIsReportedToAnalytics() {
        val tracked = mutableListOf<String>()
        val real = koin.get<BehaviorTracker>()
        // Registers a single tracker that delegates everything to the real one except these three
        // calls, each of which appends a label to tracked.
        loadKoinModules(module(override = true) {
            single<BehaviorTracker> {
                object : BehaviorTracker by real {
                    override fun trackBehaviorEnd(type: Behavior.Type) { tracked += "topic" }
                    override fun trackBehaviorUpdate(type: Behavior.Type, behaviorText: String) { tracked += "insight $behaviorText" }
                    override fun trackBehaviorStart(type: Behavior.Type) { tracked += "done" }
                }
            }
        })
        val wizard = start<SuperskillWizardActivity>(superskillFromHome())
        wizard.giveTopicAtHome()
        wizard.tap(wizard.pageButton(R.id.guide_page_next_button))
        wizard.tap(wizard.pageButton(R.id.guide_page_next_button))
        await("the entry is saved") { wizard.currentPage == Type.APPRECIATION }
        // The labels must arrive in exactly this order, with behaviorText "1" and then "2" for the
        // two updates.
        assertEquals(listOf("topic", "insight 1", "insight 2", "done"), tracked)
    }

    /** The intent that Home builds for a request of its view model (Home shows once onboarding is done). */
    private fun fromHome(request: (HomeViewModel) -> Unit): Intent {
        // Sets the vibrate option before launching Home, then returns the intent that the request
        // makes Home start.
        koin.get<SettingsStore>().setVibrateEnabled(true)
        return launch().get().startedFromHome(request)
    }

    /**
     * Request 16 opens the superskill wizard for speak_up under courage.
     */
    private fun superskillFromHome(): Intent =
        fromHome { it.navigate(NavigationRequest(16, WizardConfig(Behavior.Type.SUPERSKILL, "courage", "speak_up"))) }

    /** Starts the wizard of [intent] and waits until its content has loaded. */
    private inline fun <reified A : WizardActivity> startController(intent: Intent): ActivityController<A> =
        Robolectric.buildActivity(A::class.java, intent).setup().also { controller ->
            await("the wizard loads") { controller.get().pageTypes.let { Type.BLANK in it || Type.GUIDE in it } }
            // The wait above ends once the page list holds a BLANK page (check-in) or a GUIDE page
            // (superskill and New Year wizards), which shows the content has loaded. settle then
            // lets the first page finish.
            settle()
        }

    /**
     * Returns the activity itself, for tests that do not recreate it.
     */
    private inline fun <reified A : WizardActivity> start(intent: Intent): A = startController<A>(intent).get()

    /** Runs the main looper while the wizard's background work (content, database) finishes. */
    private fun settle() = repeat(15) {
        // Fifteen rounds of idling the main looper and sleeping 20 ms, about 300 ms in all. Work
        // that finishes on other threads can post back in the meantime and runs on the next idle.
        idle()
        Thread.sleep(20)
    }

    /**
     * The repository's first emission, which is what is stored at this moment.
     */
    private fun savedEntries(): List<Behavior> = koin.get<BehaviorRepository>().observeBehaviors().blockingFirst()

    private val WizardActivity.pageTypes get() = viewModel.wizardFlowViewModel.pageFlowPageDelegate.pages.map { it.wizardPage.type }

    /**
     * The type at the page flow's current position; the page list and the flow share the same
     * indexes.
     */
    private val WizardActivity.currentPage get() = pageTypes[viewModel.pageFlow.currentPosition]

    private val WizardActivity.pageFragment: BindingFragment<*>
        get() {
            // The current page's view model finds its fragment by identity, and single throws
            // unless exactly one fragment holds that view model.
            val page = viewModel.wizardFlowViewModel.pageFlowPageDelegate.pages[viewModel.pageFlow.currentPosition].viewModel
            return supportFragmentManager.fragments.filterIsInstance<BindingFragment<*>>().single { it.viewModel === page }
        }

    private val WizardActivity.pageView: View get() = pageFragment.requireView()

    /**
     * B is reified, so the cast is checked and throws if the current page has another kind of
     * binding.
     */
    private inline fun <reified B> WizardActivity.page(): B = pageFragment.binding as B

    /**
     * Searches only the current page. header searches the whole activity, where the page-flow
     * bar's back and close buttons live.
     */
    private fun WizardActivity.pageButton(id: Int): View = pageView.findViewById(id)!!

    private fun WizardActivity.header(id: Int): View = findViewById(id)!!

    private fun WizardActivity.texts() = pageView.texts()

    private fun WizardActivity.textView(text: String): View = pageView.withText(text)

    /** Taps [view], or the item that it belongs to, and waits until the wizard is stable. */
    private fun WizardActivity.tap(view: View) {
        var target: View? = view
        // Climbs to the nearest clickable ancestor, so a text inside a clickable row taps the row.
        // The !! throws if nothing above the view is clickable.
        while (target != null && !target.isClickable) target = target.parent as? View
        target!!.performClick()
        settle()
    }

    /** Writes [text] in the page's answer field and leaves the field, as a tap beside it does. */
    /** Leaves the inspiration page and gives the topic "At home", which opens the first guide. */
    private fun WizardActivity.giveTopicAtHome() {
        // Expects the inspiration page to be current, as it is right after start.
        tap(page<ImageButtonTextBinding>().backButton)
        page<SearchInputBinding>().editText.setText("At home")
        tap(page<SearchInputBinding>().imageButton)
    }

    private fun WizardActivity.answer(text: String) {
        // Focuses the first EditText on the page and fills it, then moves focus to touch_overlay
        // so the field loses focus. The check-in test shows the guide's next button enabling only
        // after this.
        pageView.views().filterIsInstance<EditText>().first().apply { requestFocus() }.setText(text)
        pageButton(R.id.touch_overlay).requestFocus()
        settle()
    }
}
