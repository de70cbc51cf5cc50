/*
 * Keeps streak state and a created-behaviors counter in a private SharedPreferences file named
 * after the package, wrapping each read and write in a Single or Completable that subscribes on
 * the injected scheduler. The streak date is stored as an epoch-day Long and the streak length as
 * an Int. Every write uses commit, so a Completable completes only after the values are written to
 * disk.
 */
package app.data.preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.data.ReflectionRepository
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import org.threeten.bp.LocalDate

class StreakStatsStore(context: Context, private val scheduler: Scheduler) : ReflectionRepository {
    private val preferences: SharedPreferences = context.getSharedPreferences(context.packageName + "-stats.prefs", Context.MODE_PRIVATE)

    /**
     * Reading all entries blocks until the file is loaded, so this loads the preferences on the
     * scheduler before other calls need them.
     */
    fun initAsync(): Completable =
        Completable.fromAction { preferences.all }.subscribeOn(scheduler)

    override fun observeLatestReflection(): Single<Pair<LocalDate, Int>> {
        // With no saved date, the -1 default becomes epoch day -1, which is 1969-12-31, and the
        // streak reads as 0.
        return Single.fromCallable {
            Pair(
                LocalDate.ofEpochDay(preferences.getLong("lastStreakDate", -1)),
                preferences.getInt("streakDays", 0)
            )
        }
            .subscribeOn(scheduler)
    }

    override fun saveReflection(lastStreakDay: LocalDate, streakDays: Int): Completable {
        return Completable.fromAction {
            preferences.edit(commit = true) {
                putLong("lastStreakDate", lastStreakDay.toEpochDay())
                putInt("streakDays", streakDays)
            }
        }.subscribeOn(scheduler)
    }

    override fun countReflections(): Single<Int> {
        return Single.fromCallable {
            preferences.getInt("createdBehaviorsCount", 0)
        }
            .subscribeOn(scheduler)
    }

    override fun updateReflection(lastStreakDay: LocalDate, streakDays: Int): Completable {
        return Completable.fromAction {
            // A missing counter reads as 0, so the first update stores 1; the new count and both
            // streak values go in one commit.
            val count = preferences.getInt("createdBehaviorsCount", 0) + 1

            preferences.edit(commit = true) {
                putInt("createdBehaviorsCount", count)
                putLong("lastStreakDate", lastStreakDay.toEpochDay())
                putInt("streakDays", streakDays)
            }
        }.subscribeOn(scheduler)
    }

    override fun deleteReflection(count: Int): Completable {
        return Completable.fromAction {
            preferences.edit(commit = true) {
                // Overwrites the counter with the caller's total rather than decrementing it.
                putInt("createdBehaviorsCount", count)
            }
        }.subscribeOn(scheduler)
    }
}
