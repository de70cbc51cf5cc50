/*
 * Exercises SettingsActivity and what it leads to: the unpaid subscription block and rows, and
 * language and theme kept across a restart. It also covers the daily reminder with its alarm,
 * notification and reboot rescheduling; backup-file and text export with import; the crash report
 * choice and support mail; the store's subscription page; and the backup agent. openSettings
 * launches MainActivity, has Home request action 13 and builds SettingsActivity from the intent
 * that starts, and screen waits for a fragment by tag and returns its binding. Restart tests stop
 * Koin and call app.onCreate again after clearing the locale manager's static instance by
 * reflection, which the @After also does. Output and Input hold backup entities in memory.
 */
package com.privebex.app

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.TimePickerDialog
import android.app.backup.BackupDataInput
import android.app.backup.BackupDataOutput
import android.app.backup.BackupManager
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.databinding.DataBindingUtil
import app.analytics.events.BehaviorTracker
import app.analytics.events.ErrorLogger
import app.billing.subscription.CrashHandler
import app.billing.subscription.LocaleManager
import app.data.BehaviorRepository
import app.data.ReaderSource
import app.data.ReminderSettingsStore
import app.data.SettingsStore
import app.data.Subscription
import app.databinding2.BackupSettingsBinding
import app.databinding2.DailyReminderBinding
import app.databinding2.SettingsMainBinding
import app.databinding2.SettingsSupportBinding
import app.presentation.insights.LanguageItem
import app.pageflow.BaseNavigationFragment
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.privebex.app.domain.Behavior
import com.privebex.app.domain.Mood
import com.privebex.app.domain.SubscriptionManager
import com.privebex.app.fileexport.FileExportActivity
import com.privebex.app.fileexport.FileImportActivity
import com.privebex.app.presentation.MainActivity
import com.privebex.app.presentation.dailyreminder.DailyReminderActivity
import com.privebex.app.presentation.settings.SettingsActivity
import com.privebex.app.presentation.subscription.SubscriptionActivity
import com.privebex.app.usecase.NotificationService
import io.reactivex.Observable
import java.io.FileDescriptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowBackupManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId

@RunWith(RobolectricTestRunner::class)
class SettingsTest : AppTestBase() {

    /** A new process starts with no locale manager; the next test must not see this one's. */
    @After
    fun forgetLocaleManager() = resetLocaleManager()

    private fun resetLocaleManager() {
        // The field is static and private: after access is allowed, set(null, null) clears it, so
        // the next start does not find the previous manager.
        LocaleManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** Home's settings button (action 13) asks Home, which starts Settings. */
    private fun openSettings(): ActivityController<SettingsActivity> {
        koin.get<SettingsStore>().setVibrateEnabled(true)
        val intent = launch().get().startedFromHome { it.navigateTo(13) }
        // idle() runs the work queued by the first settings fragment before the tests read it.
        return Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().also { idle() }
    }


    private fun <B> SettingsActivity.screen(tag: String): B {
        // Waits until the fragment with this tag exists and has a view. The binding is cast
        // unchecked, so a wrong B only fails where the caller uses it.
        await("the $tag screen shows") { supportFragmentManager.findFragmentByTag(tag)?.view != null }
        @Suppress("UNCHECKED_CAST")
        return (supportFragmentManager.findFragmentByTag(tag) as BaseNavigationFragment<*, *>).binding as B
    }

    private val SettingsActivity.main: SettingsMainBinding get() = screen("main")

    private fun saveTwoEntries(): List<Behavior> {
        val repository = koin.get<BehaviorRepository>()
        // The repository is initialised before any entry is saved to it.
        repository.initAsync().blockingAwait()
        // Two entries on consecutive days, whose answers "answer 0" and "answer 1" the text export
        // test looks for.
        val entries = listOf("First topic", "Second topic").mapIndexed { i, topic ->
            Behavior(id = "E$i", valueId = "courage", superskillId = "speak_up", guideIds = listOf("g1"),
                mood = Mood.GOOD, topic = topic, freeText = null, insights = mapOf("g1" to listOf("answer $i")),
                pinned = false, creationDate = LocalDateTime.of(2024, 3, 1 + i, 9, 0), categories = emptyMap(),
                type = Behavior.Type.SUPERSKILL)
        }
        // Each save is awaited, and in the backup test each one counts as a data change.
        entries.forEach { repository.saveBehavior(it).blockingAwait() }
        return entries
    }

    private fun storedTopics(): List<String> {
        val repository = koin.get<BehaviorRepository>()
        // refresh() runs before reading so that removals and imports done elsewhere show up.
        // Sorting makes the result independent of storage order.
        repository.refresh()
        return repository.observeBehaviors().blockingFirst().map { it.topic }.sorted()
    }

    @Test
    fun settingsShowsTheUnpaidBlockTheVersionAndItsRowsAndBackReturnsToMain() {
        val settings = openSettings().get()
        val main = settings.main
        // With no purchase the subscribe button shows, while the subscription group and the manage
        // text stay hidden.
        await("the subscription state shows") { main.button2.visibility == View.VISIBLE }
        assertEquals(View.GONE, main.subscriptionGroup.visibility)
        assertEquals(View.GONE, main.textView8.visibility)
        assertTrue(main.textView13.text.startsWith("Version"))

        // button2 starts the subscription screen for a result, and textView opens the open source
        // licenses list.
        main.button2.performClick()
        idle()
        assertEquals(SubscriptionActivity::class.java.name, shadowOf(settings).nextStartedActivityForResult.intent.component?.className)
        main.textView.performClick()
        idle()
        assertEquals(OssLicensesMenuActivity::class.java.name, shadowOf(settings).nextStartedActivity.component?.className)

        // textView10 opens the support screen. Its toolbar leads back to main, which settings.main
        // then waits for.
        main.textView10.performClick()
        idle()
        val support = settings.screen<SettingsSupportBinding>("support")
        support.includedToolbar.root.performClick()
        idle()
        settings.main // the toolbar's back button shows the main list again

        // Back from settings starts MainActivity on Home, action 2, and finishes.
        settings.onBackPressed()
        val back = shadowOf(settings).nextStartedActivity
        assertEquals(MainActivity::class.java.name, back.component?.className)
        assertEquals(2, back.getIntExtra(MainActivity.screenActionKey, 0))
        assertTrue(settings.isFinishing)
    }

    @Test
    fun aChosenLanguageIsStoredRecreatesTheScreenAndHoldsAtTheNextStart() {
        val controller = openSettings()
        val before = controller.get()
        val spinner = before.main.spinner
        // Finds the spinner position whose language key is es instead of relying on a fixed index.
        val spanish = (0 until spinner.count).first { (spinner.adapter.getItem(it) as LanguageItem).key == "es" }
        spinner.setSelection(spanish)
        idle()
        // The choice is stored under language, and the open screen is recreated with that locale.
        assertEquals("es", prefs.getString("language", null))
        assertNotSame("the open screen is recreated", before, controller.get())
        assertEquals("es", controller.get().resources.configuration.locales[0].language)

        // Mimics a new process: Koin is stopped so that onCreate can start it again, and the
        // locale manager is cleared so that it is built anew.
        stopKoin()
        resetLocaleManager()
        app.onCreate()
        val main = launch().get()
        assertEquals("es", main.resources.configuration.locales[0].language)
        assertEquals("es", app.localeManager.currentLocale().key)
    }

    @Test
    fun aChosenThemeAppliesAtOnceAndAtTheNextStart() {
        val spinner = openSettings().get().main.spinner2
        // Position 1 of the theme spinner selects night mode, which is applied at once and stored
        // under themeMode.
        spinner.setSelection(1)
        idle()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, prefs.getInt("themeMode", 0))

        stopKoin()
        // Switching to day mode before onCreate shows that onCreate applies the stored mode again.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        app.onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    /**
     * Opens the reminder from settings through textView6, builds the started activity and waits
     * until its view model has loaded the stored reminder.
     */
    private fun openReminder(settings: SettingsActivity): DailyReminderActivity {
        settings.main.textView6.performClick()
        await("the reminder screen starts") { shadowOf(settings).peekNextStartedActivity() != null }
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(DailyReminderActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(DailyReminderActivity::class.java, intent).setup().get()
            .also { reminder -> await("the stored reminder shows") { reminder.viewModel.state.value != null } }
    }

    /**
     * The alarms scheduled on the shadow AlarmManager, read again on each access.
     */
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms

    @Test
    fun switchingTheReminderOnWithATimeStoresAndSchedulesItAndOffCancelsIt() {
        val settings = openSettings().get()
        var reminder = openReminder(settings)
        // With nothing stored yet, 8:00 PM is shown and the switch is off.
        assertEquals("8:00 PM", reminder.binding().descriptionText.text.toString())
        assertFalse(reminder.binding().enabledSwitch.isChecked)

        reminder.binding().enabledSwitch.performClick()
        // Tapping the time opens a TimePickerDialog; updateTime sets 7:30 and the positive button
        // confirms it.
        reminder.binding().descriptionText.performClick()
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        picker.updateTime(7, 30)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        reminder.binding().saveButton.performClick()
        // Saving finishes the activity, so finishing marks the save as done.
        await("the reminder is saved") { reminder.isFinishing }
        // The time is stored as 24-hour text, while the screen shows the 12-hour form.
        assertEquals("07:30", prefs.getString("dailyReminderTime", null))
        assertTrue(prefs.getBoolean("dailyReminderEnabled", false))
        // Exactly one alarm, repeating daily and triggering at 7:30 local time.
        val alarm = alarms.single()
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)
        val trigger = LocalDateTime.ofInstant(Instant.ofEpochMilli(alarm.triggerAtTime), ZoneId.systemDefault())
        assertEquals(listOf(7, 30), listOf(trigger.hour, trigger.minute))

        // the stored time and switch are shown again
        reminder = openReminder(settings)
        assertEquals("7:30 AM", reminder.binding().descriptionText.text.toString())
        assertTrue(reminder.binding().enabledSwitch.isChecked)
        // Switching off and saving clears the flag and removes the alarm.
        reminder.binding().enabledSwitch.performClick()
        reminder.binding().saveButton.performClick()
        await("the reminder is switched off") { reminder.isFinishing }
        assertFalse(prefs.getBoolean("dailyReminderEnabled", true))
        assertEquals(emptyList<Any>(), alarms)
    }

    /**
     * The reminder screen's binding sits on the first child of the content view.
     */
    private fun DailyReminderActivity.binding(): DailyReminderBinding =
        DataBindingUtil.getBinding(findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))!!

    @Test
    fun theAlarmPostsTheReminderWhoseTapOpensHomeAndIsTrackedAndBootSchedulesItAgain() {
        // Records the notification types while delegating everything else to the real tracker.
        val tracked = mutableListOf<NotificationService.NotificationType>()
        val tracker = koin.get<BehaviorTracker>()
        loadKoinModules(module(override = true) {
            single<BehaviorTracker> {
                object : BehaviorTracker by tracker {
                    override fun trackNotification(type: NotificationService.NotificationType) { tracked += type }
                }
            }
        })
        // Both the alarm and the stored time are set, and the alarm's operation is then sent to
        // post the reminder directly.
        koin.get<NotificationService>().scheduleDailyReminder(LocalTime.of(9, 0)).blockingAwait()
        koin.get<ReminderSettingsStore>().setReminderTime(LocalTime.of(9, 0)).blockingAwait()
        alarms.single().operation!!.send()
        idle()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        val notification = notifications.single()
        assertEquals("com.privebex.app.notification.channel.daily", notification.channelId)
        assertEquals("Good morning", notification.extras.getString("android.title"))

        // The notification's content intent, launched as MainActivity, must show Home (tag 2) and
        // report DAILY_REMINDER to the tracker.
        val tap = shadowOf(notification.contentIntent).savedIntent
        koin.get<SettingsStore>().setVibrateEnabled(true)
        val main = launch(tap).get()
        assertEquals("2", main.shown?.tag)
        assertEquals(listOf(NotificationService.NotificationType.DAILY_REMINDER), tracked)

        // after a reboot no alarm is left; the boot broadcast schedules the stored reminder again
        koin.get<NotificationService>().disableAll().blockingAwait()
        assertEquals(emptyList<Any>(), alarms)
        // setPackage limits the broadcast to this app's receivers, and it must schedule the stored
        // 9:00 reminder again.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        await("the reminder is scheduled again") { alarms.isNotEmpty() }
        assertEquals(AlarmManager.INTERVAL_DAY, alarms.single().interval)
    }

    @Test
    fun entriesExportedAsAFileImportAgainIntoAFreshStart() {
        // Two saved entries are exported to a backup file through settings, and that file is then
        // imported into an emptied app.
        saveTwoEntries()
        val settings = openSettings().get()
        settings.main.textView4.performClick()
        idle()
        val backup = settings.screen<BackupSettingsBinding>("export_backup")
        backup.confirmButton.performClick()
        // FileExportActivity is started for a result. The test runs it itself and hands its result
        // back to settings with receiveResult.
        val export = shadowOf(settings).nextStartedActivityForResult
        assertEquals(FileExportActivity::class.java.name, export.intent.component?.className)
        val exporting = Robolectric.buildActivity(FileExportActivity::class.java, export.intent).setup().get()
        await("the file is written") { exporting.isFinishing }
        shadowOf(settings).receiveResult(export.intent, shadowOf(exporting).resultCode, shadowOf(exporting).resultIntent)
        // Settings then offers the file in a chooser that wraps a send intent of the journal type,
        // with the file as a content Uri from the app's file provider.
        val chooser = shadowOf(settings).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/reflectjournal", send.type)
        val file = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.privebex.app.fileprovider", file.authority)

        // a fresh start without the entries opens the file in Entries, which imports it
        val content = koin.get<ReaderSource>()
        // The content source is taken before Koin stops, so the same catalog can be loaded after
        // the restart.
        stopKoin()
        // Deleting the database leaves no entries, which storedTopics confirms.
        assertTrue(app.deleteDatabase("privebex.db"))
        app.onCreate()
        AppContent.load(content)
        assertEquals(emptyList<String>(), storedTopics())
        // Clears the starts queued before the restart, so only the import is found.
        shadowOf(app).clearNextStartedActivities()
        val entries = launch(Intent(Intent.ACTION_VIEW, file).setClass(app, MainActivity::class.java)).get()
        var import: ShadowActivity.IntentForResult? = null
        // The import starts from Entries after that screen shows, so it is awaited and captured.
        await("the import starts") { shadowOf(entries).nextStartedActivityForResult?.also { import = it } != null }
        val importing = Robolectric.buildActivity(FileImportActivity::class.java, import!!.intent).setup().get()
        await("the file is imported") { importing.isFinishing }
        assertEquals(listOf("First topic", "Second topic"), storedTopics())
        // The toast reports how many entries were imported.
        await("the message counts them") { ShadowToast.getTextOfLatestToast() == "2 entries imported." }
    }

    @Test
    fun entriesExportedAsTextAreWrittenToADatedFileAndOffered() {
        saveTwoEntries()
        val settings = openSettings().get()
        // textView5 opens a bottom sheet, and its item is found by its text.
        settings.main.textView5.performClick()
        idle()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        val items = ArrayList<View>()
        sheet.window!!.decorView.findViewsWithText(items, "Export as text file", View.FIND_VIEWS_WITH_TEXT)
        items.single().performClick()
        await("the text file is offered") { shadowOf(settings).peekNextStartedActivity() != null }
        val chooser = shadowOf(settings).nextStartedActivity
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("text/plain", send.type)
        val file = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The file name starts with entries_ and has four digits before .txt.
        assertTrue(file.lastPathSegment!!.matches(Regex("entries_.*\\d{4}\\.txt")))
        // The text is read back through the content resolver from the offered Uri.
        val text = app.contentResolver.openInputStream(file)!!.reader().readText()
        assertTrue(text, text.contains("- answer 0") && text.contains("- answer 1"))
        // Each entry lists its answers as dash lines and its feeling under the feeling question.
        assertTrue(text, text.contains("How are you feeling?\n- Feeling "))
    }

    @Test
    fun supportStoresTheCrashReportChoiceForTheCrashHandlerAndOpensAnEmail() {
        val settings = openSettings().get()
        settings.main.textView10.performClick()
        idle()
        val support = settings.screen<SettingsSupportBinding>("support")
        assertFalse(support.toggle.isChecked)
        // The toggle starts off. Switching it on stores crashReportingEnabled, which the
        // CrashHandler bound as ErrorLogger then reads through its own preferences.
        support.toggle.performClick()
        await("the choice is stored") { prefs.getBoolean("crashReportingEnabled", false) }
        val crashHandler = koin.get<ErrorLogger>() as CrashHandler
        assertTrue(crashHandler.userPreferences.observeCrashReportingEnabled().blockingFirst())

        // Tapping the description offers a SENDTO mail intent to the support address.
        support.description.performClick()
        idle()
        val chooser = shadowOf(settings).nextStartedActivity
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals(Uri.parse("mailto:support@app.example"), mail.data)
    }

    @Test
    fun aManageableSubscriptionOpensTheStoresSubscriptionPage() {
        // A delegating SubscriptionManager reports a purchased monthly subscription, so settings
        // shows the manage text.
        val manager = koin.get<SubscriptionManager>()
        loadKoinModules(module(override = true) {
            single<SubscriptionManager> {
                object : SubscriptionManager by manager {
                    override fun observeStatus(): Observable<Subscription> = Observable.just(
                        Subscription.PurchasedSubscription("com.privebex.app.prod.monthly", LocalDateTime.now(), "token", true))
                }
            }
        })
        val settings = openSettings().get()
        val main = settings.main
        await("the manage text shows") { main.textView8.visibility == View.VISIBLE }
        // Tapping the manage text opens the store's subscription page for that product and this
        // package.
        main.textView8.performClick()
        idle()
        val store = shadowOf(settings).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/account/subscriptions?sku=com.privebex.app.prod.monthly&package=com.privebex.app",
            store.dataString)
    }

    /**
     * In-memory backup output: each header sets the key, and the data that follows is stored under
     * it, trimmed to the written size.
     */
    private class Output : BackupDataOutput(FileDescriptor()) {
        val entities = mutableMapOf<String, ByteArray>()
        private var key = ""
        override fun writeEntityHeader(key: String, dataSize: Int): Int { this.key = key; return 0 }
        override fun writeEntityData(data: ByteArray, size: Int): Int { entities[key] = data.copyOf(size); return size }
    }

    /**
     * In-memory backup input that replays the entities in map order. readNextHeader takes the next
     * one and returns false once none are left.
     */
    private class Input(entities: Map<String, ByteArray>) : BackupDataInput(FileDescriptor()) {
        private val left = entities.entries.toMutableList()
        private lateinit var current: Map.Entry<String, ByteArray>
        override fun readNextHeader(): Boolean = left.isNotEmpty().also { if (it) current = left.removeAt(0) }
        override fun getKey(): String = current.key
        override fun getDataSize(): Int = current.value.size
        /**
         * Copies size bytes from the start of the current entity into data at offset.
         */
        override fun readEntityData(data: ByteArray, offset: Int, size: Int): Int {
            current.value.copyInto(data, offset, 0, size)
            return size
        }
    }

    @Test
    fun theBackupAgentWritesAllEntriesAsOneEntityAndRestoresThem() {
        // The shadow counts dataChanged calls on the app's BackupManager.
        val backupManager = Shadow.extract<ShadowBackupManager>(BackupManager(app))
        val before = backupManager.dataChangedCount
        val entries = saveTwoEntries()
        // Each of the two saves must request a backup, so the count rises by at least two.
        await("each change asks for a backup") { backupManager.dataChangedCount >= before + 2 }

        val agent = Robolectric.buildBackupAgent(ReflectBackupAgent::class.java).create().get()
        val output = Output()
        // onBackup, with null state descriptors, writes a single entity holding all entries.
        agent.onBackup(null, output, null)
        assertEquals(setOf(ReflectBackupAgent.BEHAVIORS_KEY), output.entities.keys)
        // the backup time is written under the key that the backup screen reads
        assertTrue(prefs.contains("lastBackupDate"))
        // After the backup, the stored last-opened time is also expected to be set.
        assertTrue(koin.get<SettingsStore>().getLastOpened() != null)

        val repository = koin.get<BehaviorRepository>()
        // All entries are removed before the restore, so the restored topics can only come from
        // the backup entity.
        entries.forEach { repository.removeBehavior(it.id).blockingAwait() }
        assertEquals(emptyList<String>(), storedTopics())
        // Restores from the recorded entities with app version 1.
        agent.onRestore(Input(output.entities), 1, null)
        assertEquals(listOf("First topic", "Second topic"), storedTopics())
    }
}
