/*
 * Puts two stores behind the progress and reflection interfaces. Score reads and writes go to a
 * SQLite repository built on the given DatabaseHelper. Reflection calls go to a preferences-backed
 * StreakStatsStore on the preferences scheduler. Each method forwards its arguments unchanged and
 * returns the delegate's Rx type, so threading and errors come from the delegates.
 */
package app.data.statistics

import android.content.Context
import app.data.ReflectionRepository
import app.data.SuperskillCategoryIdentifier
import app.data.SuperskillProgressStore
import app.data.preferences.StreakStatsStore
import com.privebex.app.domain.SuperskillIdentifier
import com.privebex.app.persistence.sqlite.DatabaseHelper
import com.privebex.app.persistence.sqlite.SQLiteStatisticsRepository
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import kotlin.Pair
import org.threeten.bp.LocalDate

class SuperskillStatisticsStore(
    context: Context,
    preferencesScheduler: Scheduler,
    databaseHelper: DatabaseHelper
) : SuperskillProgressStore, ReflectionRepository {
    /**
     * Both delegates are built here, so each instance owns its own pair of stores over the shared
     * context and DatabaseHelper.
     */
    private val preferencesRepo: StreakStatsStore =
        StreakStatsStore(context, preferencesScheduler)
    private val sqlRepo: SQLiteStatisticsRepository = SQLiteStatisticsRepository(databaseHelper)

    /**
     * andThen subscribes to the SQLite init only after the preferences init completes. An error in
     * the first skips the second and ends the Completable.
     */
    override fun initAsync(): Completable {
        return preferencesRepo.initAsync()
                .andThen(sqlRepo.initAsync())
    }

    override fun getSuperskillScores(): Observable<Map<SuperskillIdentifier, Int>> {
        return sqlRepo.getSuperskillStatistics()
    }

    override fun setSuperskillScores(counts: Map<SuperskillIdentifier, Int>): Completable {
        return sqlRepo.setSuperskillStatistics(counts)
    }

    override fun setCategoryScores(counts: Map<SuperskillCategoryIdentifier, Int>): Completable {
        return sqlRepo.setSuperskillCategoryStatistics(counts)
    }

    /**
     * Forwards to the repository's behavior-created update, passing the nullable group and
     * category ids through unchanged.
     */
    override fun setCategoryAnswers(groupId: String?, categoryId: String?, categoryMap: Map<String, String>): Completable {
        return sqlRepo.updateSuperskillStatisticsOnBehaviorCreated(groupId, categoryId, categoryMap)
    }

    /**
     * Forwards to the repository's increment call with the points as given; setSkillScore does the
     * same for superskills.
     */
    override fun setCategoryScore(categoryGroupId: String, categoryId: String, points: Int): Completable {
        return sqlRepo.incrementSuperskillCategoryStatistics(categoryGroupId, categoryId, points)
    }

    override fun setSkillScore(valueId: String, superskillId: String, points: Int): Completable {
        return sqlRepo.incrementSuperskillStatistics(valueId, superskillId, points)
    }

    override fun getCategoryScores(): Observable<Map<SuperskillCategoryIdentifier, Int>> {
        return sqlRepo.getSuperskillCategoryStatistics()
    }

    /**
     * All reflection methods go to the preferences store; none of them touch SQLite.
     */
    override fun saveReflection(
        lastStreakDay: LocalDate,
        currentStreak: Int
    ): Completable {
        return preferencesRepo.saveReflection(lastStreakDay, currentStreak)
    }

    override fun deleteReflection(currentStreak: Int): Completable {
        return preferencesRepo.deleteReflection(currentStreak)
    }

    override fun updateReflection(
        lastStreakDay: LocalDate,
        currentStreak: Int
    ): Completable {
        return preferencesRepo.updateReflection(lastStreakDay, currentStreak)
    }

    override fun countReflections(): Single<Int> {
        return preferencesRepo.countReflections()
    }

    override fun observeLatestReflection(): Single<Pair<LocalDate, Int>> {
        return preferencesRepo.observeLatestReflection()
    }
}
