/*
 * Declares Rx access to a crash-reporting flag, a reminder time read once with a boolean flag, the
 * favourite superskill list, and a save operation.
 */
package app.data

import com.privebex.app.domain.SuperskillIdentifier
import org.threeten.bp.LocalTime

interface ReminderSettingsStore {
    fun observeCrashReportingEnabled(): io.reactivex.Observable<Boolean>
    fun setCrashReportingEnabled(enabled: Boolean): io.reactivex.Completable
    fun getReminderFlow(): io.reactivex.Single<Pair<LocalTime, Boolean>>
    fun setReminderTime(time: LocalTime): io.reactivex.Completable

    fun observeFavorites(): io.reactivex.Observable<List<SuperskillIdentifier>>

    fun saveSettings(): io.reactivex.Completable
}
