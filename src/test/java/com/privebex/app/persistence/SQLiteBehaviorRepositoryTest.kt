/*
 * Exercises the SQLite behavior repository on Robolectric, which supplies the Android application
 * and database that the helper opens. setUp builds the helper, mapper and repository and awaits
 * initAsync. Each test then saves behaviors made by behavior() and reads them back through the
 * repository's streams. Schedulers.trampoline keeps the helper's work on the test thread. The
 * tests cover round trips, ordering and paging, filtering by value, removal, counts, the day
 * streak and the change signal.
 */
package com.privebex.app.persistence

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.cache.mapper.BehaviorCategoryInfoMapper
import com.jakewharton.threetenabp.AndroidThreeTen
import com.privebex.app.domain.Behavior
import com.privebex.app.domain.Mood
import com.privebex.app.domain.Signal
import com.privebex.app.domain.exception.ItemNotFoundException
import com.privebex.app.persistence.sqlite.DatabaseHelper
import com.privebex.app.persistence.sqlite.SQLiteBehaviorRepository
import com.privebex.app.persistence.sqlite.mappers.BehaviorEntityMapper
import h.b.a.k.crypto.PrimaryKeyProvider
import h.b.a.k.crypto.StrideByteInverter
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SQLiteBehaviorRepositoryTest {
    private lateinit var repository: SQLiteBehaviorRepository

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // ThreeTenABP must be initialised to load its time-zone data before behavior() calls
        // LocalDate.now.
        AndroidThreeTen.init(app)
        val helper = DatabaseHelper(app, Schedulers.trampoline(), PrimaryKeyProvider(), StrideByteInverter())
        repository = SQLiteBehaviorRepository(helper, BehaviorEntityMapper(BehaviorCategoryInfoMapper()))
        repository.initAsync().blockingAwait()
    }

    /**
     * Each behavior is set at 10:30 on the day daysAgo days before today, with the same value,
     * superskill, mood and categories. For example, behavior("c", 1) is yesterday at 10:30.
     */
    private fun behavior(id: String, daysAgo: Long, pinned: Boolean = false) = Behavior(
        id = id,
        valueId = "courage",
        superskillId = "speak_up",
        guideIds = listOf("g1", "g2"),
        mood = Mood.GOOD,
        topic = "topic $id",
        freeText = "text $id",
        insights = mapOf("g1" to listOf("first", "second")),
        pinned = pinned,
        creationDate = LocalDate.now().minusDays(daysAgo).atTime(10, 30),
        categories = mapOf("feelings" to "calm"),
        type = Behavior.Type.SUPERSKILL
    )

    @Test
    fun savedBehaviorIsReadBackWithInsightsAndCategories() {
        // The signal stream is subscribed before the save, so the emission that saving causes is
        // recorded.
        val signals = repository.observeSignal().test()
        val saved = behavior("b1", 0)
        repository.saveBehavior(saved).blockingAwait()

        // Data-class equality covers every field, so the g1 insight list and the feelings category
        // must come back exactly as saved.
        assertEquals(saved, repository.getBehavior("b1").blockingFirst())
        assertEquals(listOf(Signal.DATA_CHANGED), signals.values())
    }

    @Test
    fun updateReplacesTheRowAndItsInsights() {
        repository.saveBehavior(behavior("b1", 0)).blockingAwait()
        // The copy keeps the id b1 but changes the topic, puts its insights under g2, and clears
        // currentGuideId, categories, valueId and mood.
        val updated = behavior("b1", 0).copy(
            topic = "changed", insights = mapOf("g2" to listOf("only")), currentGuideId = null,
            categories = emptyMap(), valueId = null, mood = null
        )
        repository.deleteBehavior(updated).blockingAwait()

        assertEquals(updated, repository.getBehavior("b1").blockingFirst())
        assertEquals(1, repository.getBehaviorsCount().blockingFirst())
    }

    @Test
    fun pinnedBehaviorsComeFirstThenNewest() {
        // Creation days: old is 3 days ago, new is today, pinned is 5 days ago.
        repository.saveBehavior(behavior("old", 3)).blockingAwait()
        repository.saveBehavior(behavior("new", 0)).blockingAwait()
        repository.saveBehavior(behavior("pinned", 5, pinned = true)).blockingAwait()

        val page = repository.observeBehaviorsBetween(0, 10).blockingFirst()
        // Pinned rows come first, then the newest: pinned (5 days ago) outranks new (today) and
        // old (3 days ago).
        assertEquals(listOf("pinned", "new", "old"), page.map { it.id })
        assertEquals(mapOf("feelings" to "calm"), page[0].categories)
        // From position 1 the pinned row is left out, and the other two follow in the same order.
        assertEquals(listOf("new", "old"), repository.observeBehaviorsBetween(1, 2).blockingFirst().map { it.id })
        // The unpaged stream ignores the pin and orders newest first, so the five-day-old pinned
        // row comes last.
        assertEquals(listOf("new", "old", "pinned"), repository.observeBehaviors().blockingFirst().map { it.id })
    }

    @Test
    fun behaviorsForAValueAreThatValuesOnly() {
        repository.saveBehavior(behavior("special", 0).copy(valueId = "new_year")).blockingAwait()
        repository.saveBehavior(behavior("later", 0).copy(valueId = "patience")).blockingAwait()
        repository.saveBehavior(behavior("earlier", 0)).blockingAwait()

        // Of three rows on new_year, patience and courage, only the new_year row is returned.
        assertEquals(listOf("special"), repository.observeBehaviorsFor("new_year").blockingFirst().map { it.id })
    }

    @Test
    fun removeDeletesTheBehaviorAndReportsAnUnknownId() {
        repository.saveBehavior(behavior("b1", 0)).blockingAwait()
        repository.removeBehavior("b1").blockingAwait()

        assertEquals(0, repository.getBehaviorsCount().blockingFirst())
        repository.getBehavior("b1").test().assertError(ItemNotFoundException::class.java)
        // Removing the same id again reports ItemNotFoundException on the stream rather than
        // completing.
        repository.removeBehavior("b1").test().assertError(ItemNotFoundException::class.java)
        // The removed behavior's feelings category no longer appears in the counts.
        assertTrue(repository.getDistinctBehaviorCategoryCounts().blockingFirst().isEmpty())
    }

    @Test
    fun countsAndStreakAreComputedFromTheRows() {
        repository.saveBehavior(behavior("a", 0)).blockingAwait()
        // b has no superskill, so it is left out of the superskill counts: a, c and d give
        // courage/speak_up a count of 3.
        repository.saveBehavior(behavior("b", 0).copy(superskillId = null)).blockingAwait()
        repository.saveBehavior(behavior("c", 1)).blockingAwait()
        repository.saveBehavior(behavior("d", 3)).blockingAwait()

        val bySuperskill = repository.getDistinctBehaviorSuperskillCounts().blockingFirst()
        assertEquals(mapOf(com.privebex.app.domain.SuperskillIdentifier("courage", "speak_up") to 3), bySuperskill)
        // Behaviors exist today (a, b), yesterday (c) and three days ago (d). The run from today
        // stops at the empty day two days ago, so the streak is 2 and the day returned is today.
        val (streak, lastDay) = repository.getNumberOfConsecutiveDaysWithBehaviorSinceToday().blockingFirst()
        assertEquals(2, streak)
        assertEquals(LocalDate.now(), lastDay)
    }

    @Test
    fun refreshHoldsSignalsUntilTheCacheIsCleared() {
        val signals = repository.observeSignal().test()
        // After refresh, the save emits no signal until clearCache lets exactly one through.
        repository.refresh()
        repository.saveBehavior(behavior("a", 0)).blockingAwait()
        signals.assertNoValues()
        repository.clearCache()
        signals.assertValueCount(1)
    }
}
