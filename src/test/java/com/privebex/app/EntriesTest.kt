/*
 * Drives the Entries tab and the screens it opens on a fixed 360x1000 dp screen. save writes
 * entries straight to the Koin repository, openEntries starts MainActivity on screen action 3, and
 * rows reads the list back from the adapter's items. Robolectric only records the activities the
 * app starts, so startedBy and openDetail build them from the recorded intent. The list and detail
 * rebind on later frames, so checks go through awaitFrames, which advances the main looper 20 ms
 * per round. The tests cover date grouping and pinning, the free editor, the detail and its menu,
 * the guide pager, the menu and dialog across recreation, and importing an exported file.
 */
package com.privebex.app

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.viewpager.widget.ViewPager
import app.behaviors.list.BehaviorGroupHeader
import app.data.BehaviorRepository
import androidx.databinding.DataBindingUtil
import app.databinding2.MelroMexBinding
import app.databinding2.MelroMexHeaderBinding
import app.guide.ui.GuidePageFragment
import app.melromex.MelroMexFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.privebex.app.domain.Behavior
import com.privebex.app.fileexport.BehaviorFileSerializer
import com.privebex.app.fileexport.ExportBehaviorsUseCase
import com.privebex.app.fileexport.FileImportActivity
import com.privebex.app.presentation.MainActivity
import com.privebex.app.presentation.behaviors.BehaviorsFragment
import com.privebex.app.presentation.fennebex.FenneBexActivity
import com.privebex.app.presentation.freeEntry.FreeEntryActivity
import com.privebex.app.presentation.melromex.MelroMexActivity
import com.privebex.app.presentation.model.BehaviorItem
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.threeten.bp.LocalDate

/** The Entries tab and the screens it opens, from MainActivity with screen action 3. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class EntriesTest : AppTestBase() {

    /**
     * Resolved from the current Koin on each use rather than held.
     */
    private val repository get() = koin.get<BehaviorRepository>()
    private val MainActivity.entries get() = shown as BehaviorsFragment
    private val MelroMexActivity.fragment get() = supportFragmentManager.findFragmentByTag(MelroMexActivity.TAG_MAIN) as MelroMexFragment
    /**
     * The fragment's binding is cast to MelroMexBinding to reach the included toolbar with its
     * back and next buttons.
     */
    private val MelroMexActivity.toolbar get() = (fragment.binding as MelroMexBinding).includedToolbar

    /** Lets frames run too (data binding rebinds on the next frame) until [condition] holds. */
    private fun awaitFrames(message: String, condition: () -> Boolean) =
        await(message) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); condition() }

    /**
     * creationDate is hour:00 on the day daysAgo before today; for example, ("today early", 0, 1)
     * gives today at 01:00 and ("old", 40) gives 40 days back at 10:00. Without guides this makes
     * a free entry whose freeText is the topic. With guides it makes a courage/speak_up superskill
     * entry with no free text. The saved object is returned so tests can use its id.
     */
    private fun save(topic: String, daysAgo: Long = 0, hour: Int = 10, pinned: Boolean = false, guides: List<String>? = null,
                     insights: Map<String, List<String>> = emptyMap()): Behavior {
        // a free entry, or with guides an entry of the superskill in the test content
        val behavior = Behavior(valueId = guides?.let { "courage" }, superskillId = guides?.let { "speak_up" },
            guideIds = guides ?: emptyList(), topic = topic, freeText = topic.takeIf { guides == null }, insights = insights,
            pinned = pinned, creationDate = LocalDate.now().minusDays(daysAgo).atTime(hour, 0),
            type = if (guides == null) Behavior.Type.FREE_ENTRY else Behavior.Type.SUPERSKILL)
        // Blocks until the entry is stored, so a screen opened afterwards reads it.
        repository.saveBehavior(behavior).blockingAwait()
        return behavior
    }

    private fun openEntries() = launch(MainActivity.createIntent(app, 3))

    /** The list's rows as its adapter holds them: headers by title, entries by the text they show. */
    private fun MainActivity.rows(): List<String> = entries.adapter.items.map {
        // Headers appear as "# title" and entries as their shown topic, with " (pinned)" added
        // when pinned, so one string list captures both order and grouping.
        if (it is BehaviorGroupHeader) "# ${it.title}" else (it as BehaviorItem).topic + if (it.pinned) " (pinned)" else ""
    }

    private fun MainActivity.awaitRows(vararg expected: String) =
        awaitFrames("the list shows ${expected.toList()}, not ${rows()}") { rows() == expected.toList() }

    /**
     * Only entry rows are searched. A missing topic gives position -1, no view holder is ever
     * found, and the wait fails.
     */
    private fun MainActivity.row(topic: String): View {
        val position = entries.adapter.items.indexOfFirst { (it as? BehaviorItem)?.topic == topic }
        var view: View? = null
        // A view holder exists only once the RecyclerView has laid out that position, so this
        // waits for it.
        awaitFrames("row $topic is laid out") {
            view = entries.binding.recyclerView.findViewHolderForAdapterPosition(position)?.itemView
            view != null
        }
        return view!!
    }


    /** Starts the activity that [activity] started last (Robolectric only records it). */
    private inline fun <reified T : Activity> startedBy(activity: Activity): T {
        // nextStartedActivity consumes the recorded intent. The class is checked before building,
        // so a wrong screen fails here rather than later.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(T::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    /**
     * Expects the entry to be the only row under Today.
     */
    private fun MainActivity.openDetail(topic: String): ActivityController<MelroMexActivity> {
        awaitRows("# Today", topic)
        row(topic).performClick()
        // peek checks the target without consuming the intent, which the next line then takes to
        // build the detail.
        assertEquals(MelroMexActivity::class.java.name, shadowOf(this).peekNextStartedActivity().component?.className)
        return Robolectric.buildActivity(MelroMexActivity::class.java, shadowOf(this).nextStartedActivity).setup().also {
            // The detail loads asynchronously, so it counts as ready once its window shows the
            // topic.
            awaitFrames("the detail loads") { it.get().window.decorView.texts().contains(topic) }
        }
    }

    /**
     * Only a showing dialog counts, so a dismissed latest dialog reads as null.
     */
    private fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /**
     * Compares every text in the bottom sheet, in view order, with the exact labels, so an extra
     * or reordered item fails.
     */
    private fun menuShown(vararg labels: String) = awaitFrames("the menu shows ${labels.toList()}") {
        (latestDialog() as? BottomSheetDialog)?.window?.decorView?.texts() == labels.toList()
    }

    /**
     * Taps the first view whose text equals the label exactly; it throws if the menu has no such
     * item.
     */
    private fun tapMenu(label: String) = latestDialog()!!.window!!.decorView.withText(label).performClick()

    private fun answerDialog(button: Int) {
        // Waits for an alert dialog specifically, so a bottom sheet still showing does not count.
        awaitFrames("a dialog asks") { latestDialog() is AlertDialog }
        (latestDialog() as AlertDialog).getButton(button).performClick()
    }

    @Test
    fun theListShowsTheEmptyStateThenEntriesPinnedFirstAndNewestFirstByDateGroup() {
        val activity = openEntries().get()
        // An empty repository sets the view model's empty flag and hides the list.
        awaitFrames("the empty state") { activity.entries.viewModel.isEmpty.get() }
        assertEquals(View.GONE, activity.entries.binding.recyclerView.visibility)

        save("old", 40)
        save("today early", 0, 1)
        save("yesterday", 1)
        save("pinned old", 30, pinned = true)
        save("last week", 5)
        save("today late", 0, 2)
        // Pinned entries come first under their own header whatever their date, so "pinned old"
        // (30 days back) appears only there. The rest are grouped by age: today, 1 day back, 5
        // days back ("Last days") and 40 days back ("Older"). Within a group newer comes first, so
        // today's 02:00 entry precedes its 01:00 entry.
        activity.awaitRows("# Pinned", "pinned old (pinned)", "# Today", "today late", "today early",
            "# Yesterday", "yesterday", "# Last days", "last week", "# Older", "old")
        assertEquals(View.VISIBLE, activity.entries.binding.recyclerView.visibility)
        assertTrue(activity.row("pinned old").texts().contains("pinned old"))
    }

    @Test
    fun theAddButtonOpensTheFreeEditorWhoseTextIsSavedOnBackAndListed() {
        val activity = openEntries().get()
        // Clicking the fragment's backButton starts FreeEntryActivity.
        activity.entries.binding.backButton.performClick()
        val editor = startedBy<FreeEntryActivity>(activity)
        editor.binding.editText.setText("Walk in the rain\nIt was good")
        // Back saves the text. The list shows both lines joined by a space, while the stored topic
        // is only the first line.
        editor.onBackPressed()
        awaitFrames("the editor saves and closes") { editor.isFinishing }
        activity.awaitRows("# Today", "Walk in the rain It was good")
        assertEquals("Walk in the rain", repository.observeBehaviors().blockingFirst().single().topic)
    }

    @Test
    fun aFreeEntryOpensWithItsTextSavesChangesAndIsRemovedWhenEmptied() {
        save("First words")
        val activity = openEntries().get()
        activity.awaitRows("# Today", "First words")
        // Each edit opens the list's last row, which is the only entry here.
        fun edit(text: String) {
            activity.row(activity.rows().last()).performClick()
            val editor = startedBy<FreeEntryActivity>(activity)
            // Waits until the editor has loaded the stored text, so the new text is not
            // overwritten by that load.
            awaitFrames("the editor loads the entry") { !editor.binding.editText.text.isNullOrEmpty() }
            editor.binding.editText.requestFocus()
            editor.binding.editText.setText(text)
            editor.onBackPressed()
            awaitFrames("the editor closes") { editor.isFinishing }
        }
        edit("Second words\nand more")
        activity.awaitRows("# Today", "Second words and more")
        // Emptying the text removes the entry, and awaitRows with no arguments waits for no rows
        // at all, headers included.
        edit("")
        activity.awaitRows()
    }

    @Test
    fun anEntryOpensInTheDetailWhichSavesEditsOnPauseAndGoesBackWithTheToolbar() {
        // A superskill entry with one insight for guide g1, so the detail has a header, a guide
        // section and the add-insight action.
        val entry = save("Spoke at the meeting", guides = listOf("g1"), insights = mapOf("g1" to listOf("I was calm")))
        val controller = openEntries().get().openDetail("Spoke at the meeting")
        val detail = controller.get()
        assertTrue(detail.window.decorView.texts().containsAll(listOf("Speak up", "G1", "I was calm", "Add insight")))
        // findBinding returns the binding that owns the view with that text, which shows the text
        // comes from the header layout.
        val header = DataBindingUtil.findBinding<MelroMexHeaderBinding>(detail.window.decorView.withText("Speak up"))!!
        assertEquals("Speak up", header.titleText.text.toString())

        (detail.window.decorView.withText("Spoke at the meeting") as EditText).setText("Spoke up at the meeting")
        // Pausing the detail is what saves the edited topic; the save is asynchronous, hence the
        // await.
        controller.pause()
        await("the edit is saved") { repository.getBehavior(entry.id).blockingFirst().topic == "Spoke up at the meeting" }
        // Resumed again so the toolbar click runs on a resumed activity.
        controller.resume()
        detail.toolbar.backButton.performClick()
        awaitFrames("the toolbar goes back") { detail.isFinishing }
    }

    @Test
    fun theListMenuSharesPinsAndRemovesAfterConfirmingAndSurvivesRotation() {
        save("Older entry", 1)
        save("Newer entry")
        val controller = openEntries()
        controller.get().awaitRows("# Today", "Newer entry", "# Yesterday", "Older entry")
        controller.get().row("Older entry").performLongClick()
        menuShown("Share as text", "Pin entry", "Remove entry")
        tapMenu("Pin entry")
        // Pinning moves the older entry into Pinned. Its Yesterday group is then empty, so that
        // header disappears.
        controller.get().awaitRows("# Pinned", "Older entry (pinned)", "# Today", "Newer entry")

        controller.get().row("Older entry").performLongClick()
        menuShown("Share as text", "Unpin entry", "Remove entry")
        // The activity is recreated while the sheet is open, and the same menu for the same entry
        // must be shown again.
        controller.recreate()
        menuShown("Share as text", "Unpin entry", "Remove entry")
        tapMenu("Share as text")
        val chooser = shadowOf(controller.get()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // Sharing starts a chooser that wraps an ACTION_SEND intent whose text contains the entry.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Older entry"))

        controller.get().row("Older entry").performLongClick()
        menuShown("Share as text", "Unpin entry", "Remove entry")
        tapMenu("Remove entry")
        answerDialog(DialogInterface.BUTTON_NEGATIVE)
        awaitFrames("cancel closes the dialog") { latestDialog() == null }
        // Cancelling the confirmation leaves both entries stored.
        assertEquals(2, repository.getBehaviorsCount().blockingFirst())

        controller.get().row("Older entry").performLongClick()
        menuShown("Share as text", "Unpin entry", "Remove entry")
        tapMenu("Remove entry")
        awaitFrames("the remove dialog") { latestDialog() is AlertDialog }
        // Recreated while the confirmation is open; the answer goes to the dialog shown after
        // recreation.
        controller.recreate()
        answerDialog(DialogInterface.BUTTON_POSITIVE)
        controller.get().awaitRows("# Today", "Newer entry")
        // No dialog is left showing after the confirmation, so recreation did not leave a second
        // copy open.
        assertTrue("the dialog was shown once after rotation", ShadowDialog.getShownDialogs().none { it.isShowing })
    }

    @Test
    fun theDetailMenuPinsAndRemovesTheEntryThenReturnsToTheList() {
        save("Spoke at the meeting", guides = listOf("g1"))
        val detail = openEntries().get().openDetail("Spoke at the meeting").get()
        // In the detail, the toolbar's nextButton opens the same three-item menu as the list.
        detail.toolbar.nextButton.performClick()
        menuShown("Share as text", "Pin entry", "Remove entry")
        tapMenu("Pin entry")
        // The detail reloads the entry after pinning, so the menu below offers Unpin.
        awaitFrames("the detail reloads the pinned entry") { detail.fragment.viewModel.behavior?.pinned == true }

        detail.toolbar.nextButton.performClick()
        menuShown("Share as text", "Unpin entry", "Remove entry")
        tapMenu("Remove entry")
        answerDialog(DialogInterface.BUTTON_POSITIVE)
        awaitFrames("the detail closes") { detail.isFinishing }
        assertEquals(0, repository.getBehaviorsCount().blockingFirst())
        // After removal the detail starts MainActivity; launching that intent must show the
        // Entries tab.
        val list = launch(shadowOf(detail).nextStartedActivity).get()
        assertTrue(list.shown is BehaviorsFragment)
    }

    @Test
    fun addInsightOpensTheGuidesWhichStepBackAskBeforeLeavingAndSaveIntoTheDetail() {
        // Two guides give the guide screen two pages, asked in this order.
        val entry = save("Spoke at the meeting", guides = listOf("g1", "why"))
        val detail = openEntries().get().openDetail("Spoke at the meeting").get()
        detail.window.decorView.withText("Add insight").performClick()

        val guides = startedBy<FenneBexActivity>(detail)
        val pager = guides.window.decorView.views().first { it is ViewPager } as ViewPager
        val back = guides.window.decorView.findViewById<View>(R.id.page_flow_back_button)!!
        // Finds the fragment whose view model is the pager's current page, since the pager also
        // keeps a neighbouring page's fragment alive.
        fun page(): View = guides.supportFragmentManager.fragments
            .first { (it as GuidePageFragment).viewModel === guides.viewModel.guidePages[pager.currentItem] }.requireView()
        // Waits for both pages to be built, the pager to be on the given index, and the page to
        // show its question.
        fun showsPage(index: Int, question: String) =
            awaitFrames("page $index") { guides.viewModel.guidePages.size == 2 && pager.currentItem == index && page().texts().contains(question) }
        fun answerAndGoOn(text: String) {
            val field = page().views().first { it is EditText } as EditText
            field.requestFocus()
            field.setText(text)
            // Focus moves to the page's touch_overlay before Next is tapped.
            page().findViewById<View>(R.id.touch_overlay)!!.requestFocus()
            page().findViewById<View>(R.id.guide_page_next_button)!!.performClick()
        }
        showsPage(0, "q1")
        answerAndGoOn("Because I cared")
        showsPage(1, "Why?")
        back.performClick()
        showsPage(0, "q1")
        // Back on the first page asks before leaving; the negative answer keeps the guide screen
        // open.
        back.performClick()
        answerDialog(DialogInterface.BUTTON_NEGATIVE)
        assertFalse(guides.isFinishing)

        // No answer is typed again, so the final insights show that the first answer survived the
        // steps back and forth.
        page().findViewById<View>(R.id.guide_page_next_button)!!.performClick()
        showsPage(1, "Why?")
        answerAndGoOn("It helped")
        // Answering the last page saves and finishes the guide screen.
        awaitFrames("saving returns to the detail") { guides.isFinishing }
        // Insights are stored per guide id, one list of answers each.
        assertEquals(mapOf("g1" to listOf("Because I cared"), "why" to listOf("It helped")),
            repository.getBehavior(entry.id).blockingFirst().insights)
        val returned = shadowOf(guides).nextStartedActivity
        // The guide screen reopens the detail with the last guide's id in EXTRA_GUIDE_ID.
        assertEquals("why", returned.getStringExtra(MelroMexActivity.EXTRA_GUIDE_ID))
        val updated = Robolectric.buildActivity(MelroMexActivity::class.java, returned).setup().get()
        awaitFrames("the detail shows the new insights") { updated.window.decorView.texts().containsAll(listOf("Because I cared", "It helped")) }
    }

    @Test
    fun anEntriesFileOpenedWithTheAppImportsTheEntriesItLacks() {
        save("Kept entry")
        val removed = save("Imported entry", 1, pinned = true)
        // the file as the Settings export writes it
        val file = File(app.filesDir, "entries.reflectjournal")
        // The export is written while both entries exist; removing one afterwards leaves the file
        // with an entry the repository lacks.
        file.writeText(koin.get<BehaviorFileSerializer>().serialize(koin.get<ExportBehaviorsUseCase>().getBehaviorsForExport()))
        repository.removeBehavior(removed.id).blockingAwait()

        // Opening the file with ACTION_VIEW first shows the list without the removed entry, then
        // MainActivity starts the import for a result.
        val activity = launch(Intent(Intent.ACTION_VIEW, Uri.fromFile(file)).setClass(app, MainActivity::class.java)).get()
        activity.awaitRows("# Today", "Kept entry")
        var import: Intent? = null
        await("the import starts") { shadowOf(activity).nextStartedActivityForResult?.also { import = it.intent } != null }
        val importer = Robolectric.buildActivity(FileImportActivity::class.java, import).setup().get()
        awaitFrames("the import finishes") { importer.isFinishing }
        activity.awaitRows("# Pinned", "Imported entry (pinned)", "# Today", "Kept entry")
        // Only the missing entry is added, with its pinned flag, so the count is 2 and the kept
        // entry is not duplicated.
        assertEquals(2, repository.getBehaviorsCount().blockingFirst())
    }
}
