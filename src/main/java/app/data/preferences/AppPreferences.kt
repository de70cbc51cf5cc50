/*
 * Stores app settings in one private SharedPreferences file. Callers reach them through plain
 * getters, through Rx Completable and Single wrappers that run on the injected scheduler, and
 * through BehaviorSubjects for favorites, the daily check-in date and its feeling. On construction
 * the class registers itself as the change listener, then loads favorites and the check-in pair on
 * the io scheduler. After that, a favorites edit reaches subscribers through the listener, while
 * the check-in subjects are fed only by the restore and by setLastOpened and setDisplayName.
 * Several methods read keys whose names differ from the method names, so the companion constants
 * decide which entry each method touches.
 */
package app.data.preferences

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.data.ReminderSettingsStore
import app.data.SettingsStore
import app.resources.StringProvider
import com.privebex.app.R
import com.privebex.app.domain.SuperskillIdentifier
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.Locale
import kotlin.Pair
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter
import timber.log.Timber

@SuppressLint("ApplySharedPref")
class AppPreferences constructor(
    context: Context,
    private val scheduler: Scheduler,
    private val stringProvider: StringProvider
) : SettingsStore, ReminderSettingsStore,
    SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Starts with an empty list so subscribers get a value at once, before the background load in
     * init replaces it.
     */
    private val favoritesSubject = BehaviorSubject.createDefault(listOf<SuperskillIdentifier>())

    /**
     * Locale.ROOT keeps stored digits and separators independent of the device locale, so a value
     * written under one locale parses under another.
     */
    private val timeFormatter = DateTimeFormatter.ofPattern("HH:mm", Locale.ROOT)
    private val dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm", Locale.ROOT)

    /**
     * Resolved once at construction. It must follow HH:mm because getReminderFlow parses it with
     * timeFormatter when no time is stored.
     */
    private val defaultReminderTime =
        stringProvider.getString2(R.string.daily_reminder_default_time)

    /**
     * Has no default, so display-name observers and hasDailyCheckin see nothing until a feeling is
     * restored or set.
     */
    private val feelingSubject = BehaviorSubject.create<String>()
    private val checkinDateSubject = BehaviorSubject.create<LocalDateTime>()

    /**
     * Kotlin runs initializers and init blocks in textual order, so this must stay above the init
     * block that uses it.
     */
    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("${context.packageName}.prefs", Context.MODE_PRIVATE)

    init {
        sharedPreferences.registerOnSharedPreferenceChangeListener(this)

        // Load the stored values off the main thread; entries that fail to load are removed
        Schedulers.io().scheduleDirect {
            // Each load has its own try, so a bad favorites entry does not stop the check-in
            // restore. Removing the failing keys keeps the next launch from failing the same way.
            try {
                updateFavorites()
            } catch (exception: Exception) {
                Timber.e(exception)
                // Removing the key fires onSharedPreferenceChanged, which reloads from the now
                // empty set and emits an empty list.
                sharedPreferences.edit {
                    remove(PREFERENCES_FAVORITES)
                }
            }
            try {
                restoreDailyCheckin()
            } catch (exception: Exception) {
                Timber.e(exception)
                sharedPreferences.edit {
                    // Date and feeling are dropped together because hasDailyCheckin needs both.
                    remove(PREFERENCES_DAILY_CHECKIN_DATE)
                    remove(PREFERENCES_DAILY_CHECKIN_FEELING)
                }
            }
        }
    }

    /**
     * hide() keeps callers from pushing values into the subject. As a BehaviorSubject it replays
     * the latest list to each new subscriber.
     */
    override fun observeFavorites(): Observable<List<SuperskillIdentifier>> =
        favoritesSubject.hide().subscribeOn(scheduler)

    /**
     * Writes the feeling key and pushes the value to feelingSubject at once, so observers do not
     * wait for the asynchronous write.
     */
    override fun setDisplayName(feelingId: String) {
        sharedPreferences.edit {
            putString(PREFERENCES_DAILY_CHECKIN_FEELING, feelingId)
            apply()
        }
        feelingSubject.onNext(feelingId)
    }

    override fun observeDisplayName(): Observable<String> =
        feelingSubject.hide().subscribeOn(scheduler)

    private fun updateFavorites() {
        val rawFavorites = sharedPreferences.getStringSet(PREFERENCES_FAVORITES, emptySet()) as Set<String>

        // Each entry is "<order>~~~<valueId>~~~<superskillId>". Entries are ordered by the numeric
        // prefix, which is then dropped. For example, {"10~~~v1~~~s1", "9~~~v2~~~s2"} yields [(v2,
        // s2), (v1, s1)], where a string sort would not. A non-numeric prefix, or fewer than three
        // parts, throws.
        val favorites = rawFavorites.asSequence()
            .sortedBy { it.substringBefore(DELIMITER).toLong() }
            .map {
                val (_, valueId, superskillId) = it.split(DELIMITER)
                SuperskillIdentifier(valueId, superskillId)
            }
            .toList()
        favoritesSubject.onNext(favorites)
    }

    /**
     * Stores under the backup-date key that getLastOpened reads; checkinDateSubject is not
     * touched.
     */
    override fun setLastReminder(dateTime: LocalDateTime) {
        sharedPreferences.edit(commit = true) {
            putString(PREFERENCES_LAST_BACKUP_DATE, dateTimeFormatter.format(dateTime))
            apply()
        }
    }

    override fun observeLastReminder(): Observable<LocalDateTime> =
        checkinDateSubject.hide().subscribeOn(scheduler)

    /**
     * Each key is pushed only if present. A malformed date throws here, and init handles that by
     * clearing both keys.
     */
    private fun restoreDailyCheckin() {
        sharedPreferences.getString(PREFERENCES_DAILY_CHECKIN_DATE, null)?.let { date ->
            checkinDateSubject.onNext(LocalDateTime.parse(date, dateTimeFormatter))
        }

        sharedPreferences.getString(PREFERENCES_DAILY_CHECKIN_FEELING, null)?.let { feeling ->
            feelingSubject.onNext(feeling)
        }
    }

    /**
     * Reads the subject's cached value, so this is null until the restore or setLastOpened has
     * supplied a date.
     */
    override fun getLastReminder(): LocalDateTime? {
        return checkinDateSubject.value
    }

    /**
     * Returns false until both subjects hold a value, even when both keys are already stored but
     * the init load has not finished.
     */
    override fun hasDailyCheckin(): Boolean =
        checkinDateSubject.value != null && feelingSubject.value != null

    /**
     * fromCallable reads the flag at subscription time, so each subscriber gets the current value,
     * defaulting to false.
     */
    override fun observeCrashReportingEnabled(): Observable<Boolean> {
        return Observable.fromCallable {
            sharedPreferences.getBoolean(PREFERENCES_CRASH_REPORTING_ENABLED, false)
        }
            .subscribeOn(scheduler)
    }

    override fun setCrashReportingEnabled(enabled: Boolean): Completable {
        return Completable
            .fromAction {
                sharedPreferences.edit(commit = true) {
                    putBoolean(PREFERENCES_CRASH_REPORTING_ENABLED, enabled)
                }
            }
            .subscribeOn(scheduler)
    }

    /**
     * Falls back to the resource time and to disabled. For example, a stored "07:30" with no
     * enabled flag yields (07:30, false). A stored time that does not match HH:mm makes parse
     * throw, which reaches the subscriber as a Single error.
     */
    override fun getReminderFlow(): Single<Pair<LocalTime, Boolean>> {
        return Single.fromCallable {
            val reminderTimeString =
                sharedPreferences.getString(PREFERENCES_DAILY_REMINDER_TIME, defaultReminderTime)!!
            val isEnabled = sharedPreferences.getBoolean(PREFERENCES_DAILY_REMINDER_ENABLED, false)

            val reminderTime = LocalTime.parse(reminderTimeString, timeFormatter)
            Pair(reminderTime, isEnabled)
        }
            .subscribeOn(scheduler)
    }

    /**
     * Returns -100 when no theme mode has been stored.
     */
    override fun getThemeMode(): Int =
        sharedPreferences.getInt(PREFERENCES_THEME_MODE, -100)

    override fun setThemeMode(mode: Int) {
        sharedPreferences.edit(commit = true) {
            putInt(PREFERENCES_THEME_MODE, mode)
        }
    }

    override fun getLastOpenVersion(): Int =
        sharedPreferences.getInt(PREFERENCES_LAST_OPEN_VERSION, 0)

    override fun setLastOpenVersion(version: Int) {
        sharedPreferences.edit(commit = true) {
            putInt(PREFERENCES_LAST_OPEN_VERSION, version)
        }
    }

    /**
     * Saving a time also turns the reminder on. saveSettings turns it off and keeps the time.
     */
    override fun setReminderTime(time: LocalTime): Completable {
        return Completable
            .fromAction {
                sharedPreferences.edit(commit = true) {
                    putString(
                        PREFERENCES_DAILY_REMINDER_TIME,
                        timeFormatter.format(time)
                    )
                    putBoolean(PREFERENCES_DAILY_REMINDER_ENABLED, true)
                }
            }
            .subscribeOn(scheduler)
    }

    override fun isSoundEnabled(): Boolean =
        sharedPreferences.getBoolean(PREFERENCES_FIRST_BEHAVIOR, false)

    /**
     * Uses apply, so unlike the neighbouring setters it returns before the write reaches disk.
     */
    override fun setSoundEnabled(enabled: Boolean) {
        sharedPreferences.edit {
            putBoolean(PREFERENCES_FIRST_BEHAVIOR, enabled)
        }
    }

    override fun isReminderEnabled2(): Boolean =
        sharedPreferences.getBoolean(PREFERENCES_RESTORED_FROM_SNAPSHOT, false)

    override fun setReminderEnabled2(enabled: Boolean) {
        sharedPreferences.edit(commit = true) {
            putBoolean(PREFERENCES_RESTORED_FROM_SNAPSHOT, enabled)
        }
    }

    override fun isVibrateEnabled(): Boolean =
        sharedPreferences.getBoolean(PREFERENCES_ONBOARDING_COMPLETED, false)

    override fun setVibrateEnabled(enabled: Boolean) {
        sharedPreferences.edit(commit = true) {
            putBoolean(PREFERENCES_ONBOARDING_COMPLETED, enabled)
        }
    }

    /**
     * Clears only the enabled flag. The stored reminder time stays for getReminderFlow.
     */
    override fun saveSettings(): Completable =
        Completable.fromAction {
            sharedPreferences.edit(commit = true) {
                putBoolean(PREFERENCES_DAILY_REMINDER_ENABLED, false)
            }
        }.subscribeOn(scheduler)

    /**
     * Only favorites are reloaded here; other keys are read on demand or pushed by their setters.
     * A null key matches no branch.
     */
    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences,
        key: String?
    ) {
        when (key) {
            PREFERENCES_FAVORITES -> Schedulers.io().scheduleDirect { updateFavorites() }
        }
    }

    /**
     * Updates checkinDateSubject immediately, so getLastReminder and observeLastReminder see the
     * new date before the write finishes.
     */
    override fun setLastOpened(dateTime: LocalDateTime) {
        sharedPreferences.edit {
            putString(
                PREFERENCES_DAILY_CHECKIN_DATE,
                dateTimeFormatter.format(dateTime)
            )
            apply()
        }
        checkinDateSubject.onNext(dateTime)
    }

    /**
     * Parses on every call instead of reading a subject, and returns null when setLastReminder has
     * never stored a value.
     */
    override fun getLastOpened(): LocalDateTime? {
        return sharedPreferences.getString(
            PREFERENCES_LAST_BACKUP_DATE,
            null
        )?.let { LocalDateTime.parse(it, dateTimeFormatter) }
    }

    companion object {
        /**
         * Ids must not contain this, or the destructuring in updateFavorites picks the wrong
         * parts.
         */
        private const val DELIMITER = "~~~"

        /**
         * These strings are the persisted key names. Changing one orphans data already stored
         * under the old name.
         */
        private const val PREFERENCES_LAST_BACKUP_DATE = "lastBackupDate"
        private const val PREFERENCES_LAST_OPEN_VERSION = "lastOpenVersion"

        private const val PREFERENCES_CRASH_REPORTING_ENABLED = "crashReportingEnabled"
        private const val PREFERENCES_FAVORITES = "favoritePellevo"

        private const val PREFERENCES_FIRST_BEHAVIOR = "firstBehaviorCreated"
        private const val PREFERENCES_ONBOARDING_COMPLETED = "onboardingCompleted"
        private const val PREFERENCES_RESTORED_FROM_SNAPSHOT = "restoredFromSnapshot"

        private const val PREFERENCES_THEME_MODE = "themeMode"

        private const val PREFERENCES_DAILY_REMINDER_ENABLED = "dailyReminderEnabled"
        private const val PREFERENCES_DAILY_REMINDER_TIME = "dailyReminderTime"
        private const val PREFERENCES_DAILY_CHECKIN_DATE = "lastDailyCheckinDate"
        private const val PREFERENCES_DAILY_CHECKIN_FEELING = "lastDailyCheckinFeeling"
    }
}
