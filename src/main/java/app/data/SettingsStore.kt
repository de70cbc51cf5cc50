package app.data

import io.reactivex.Observable
import org.threeten.bp.LocalDateTime

interface SettingsStore {
    /**
     * Nullable, so callers must handle a last-opened time that is absent.
     */
    fun getLastOpened(): LocalDateTime?
    fun setLastOpened(time: LocalDateTime)

    fun hasDailyCheckin(): Boolean

    fun isReminderEnabled2(): Boolean
    fun setReminderEnabled2(enabled: Boolean)

    /**
     * Hour and minute are stored separately; set both to change the reminder time.
     */
    fun getReminderHour(): Int
    fun setReminderHour(hour: Int)

    fun getReminderMinute(): Int
    fun setReminderMinute(minute: Int)

    fun getLastReminder(): LocalDateTime?
    fun setLastReminder(lastReminder: LocalDateTime)

    fun setDisplayName(displayName: String)

    fun isSoundEnabled(): Boolean
    fun setSoundEnabled(enabled2: Boolean)

    fun isVibrateEnabled(): Boolean
    fun setVibrateEnabled(enabled: Boolean)

    fun observeLastReminder(): Observable<LocalDateTime>

    fun observeDisplayName(): Observable<String>
}
