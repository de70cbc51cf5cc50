/*
 * Keeps user preferences and timestamps behind synchronous getter and setter pairs. Last-reminder
 * time and display name also have Observable streams so watchers see changes.
 */
package app.data

import io.reactivex.Observable
import org.threeten.bp.LocalDateTime

interface SettingsStore {
    fun getLastOpened(): LocalDateTime?
    fun setLastOpened(time: LocalDateTime)

    /**
     * There is no setter here, so this flag is read-only through this interface.
     */
    fun hasDailyCheckin(): Boolean

    fun isReminderEnabled2(): Boolean
    fun setReminderEnabled2(enabled: Boolean)

    /**
     * The theme mode's code, and the version code of the last start.
     */
    fun getThemeMode(): Int
    fun setThemeMode(mode: Int)

    /**
     * Holds an Int version code, stored separately from the theme mode code.
     */
    fun getLastOpenVersion(): Int
    fun setLastOpenVersion(version: Int)

    fun getLastReminder(): LocalDateTime?
    fun setLastReminder(lastReminder: LocalDateTime)

    /**
     * The display name can only be read back through observeDisplayName, not through a getter.
     */
    fun setDisplayName(displayName: String)

    fun isSoundEnabled(): Boolean
    fun setSoundEnabled(enabled2: Boolean)

    fun isVibrateEnabled(): Boolean
    fun setVibrateEnabled(enabled: Boolean)

    fun observeLastReminder(): Observable<LocalDateTime>

    fun observeDisplayName(): Observable<String>
}
