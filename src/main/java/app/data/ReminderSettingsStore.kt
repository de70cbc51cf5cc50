package app.data

import com.privebex.app.domain.SuperskillIdentifier
import org.threeten.bp.LocalTime

interface ReminderSettingsStore {
    fun isReminderEnabled(): i.b.l_2<Boolean>
    fun setReminderEnabled(enabled: Boolean): i.b.a
    /**
     * Each emission pairs the reminder time with a Boolean flag, not the time alone.
     */
    fun getReminderTimeFlow(): i.b.r<Pair<LocalTime, Boolean>>
    fun setReminderTime(time: LocalTime): i.b.a

    fun getSuperskillIds(): i.b.l_2<List<SuperskillIdentifier>>

    fun saveSettings(): i.b.a
}
