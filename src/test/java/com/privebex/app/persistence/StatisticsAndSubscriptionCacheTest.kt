/*
 * Tests two stores that share one DatabaseHelper on a Robolectric application: the superskill
 * statistics store and the SQLite subscription cache. setUp builds only the helper. Each test
 * builds the store or cache it needs over that helper, with Schedulers.trampoline so the work runs
 * on the test thread. Scores are checked through their read streams, reflection data also through
 * a second store instance, and cache expiry by editing the subscription_cache table with raw SQL.
 */
package com.privebex.app.persistence

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.cache.mapper.CachedSubscriptionMapper
import app.data.Subscription
import app.data.SuperskillCategoryIdentifier
import app.data.statistics.SuperskillStatisticsStore
import app.util.result.Result
import com.jakewharton.threetenabp.AndroidThreeTen
import com.privebex.app.domain.SuperskillIdentifier
import com.privebex.app.persistence.sqlite.DatabaseHelper
import com.privebex.app.persistence.sqlite.SQLiteSubscriptionCache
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
class StatisticsAndSubscriptionCacheTest {
    private lateinit var app: Application
    private lateinit var helper: DatabaseHelper

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        AndroidThreeTen.init(app)
        helper = DatabaseHelper(app, Schedulers.trampoline(), PrimaryKeyProvider(), StrideByteInverter())
    }

    @Test
    fun statisticsStoreAddsToScoresAndReplacesThemWhole() {
        val store = SuperskillStatisticsStore(app, Schedulers.trampoline(), helper)
        store.initAsync().blockingAwait()
        // setSkillScore adds to the stored score rather than replacing it: first 2, then 3.
        store.setSkillScore("courage", "speak_up", 2).blockingAwait()
        store.setSkillScore("courage", "speak_up", 3).blockingAwait()
        // Answers given for a superskill add one to that superskill and one to each answered
        // category.
        store.setCategoryAnswers("courage", "speak_up", mapOf("feelings" to "calm")).blockingAwait()
        store.setCategoryScore("feelings", "calm", 4).blockingAwait()

        // 2 + 3 from the two score calls, plus 1 from the answers, gives 6.
        assertEquals(mapOf(SuperskillIdentifier("courage", "speak_up") to 6), store.getSuperskillScores().blockingFirst())
        // calm gets 1 from the answers and 4 from setCategoryScore, giving 5.
        assertEquals(mapOf(SuperskillCategoryIdentifier("feelings", "calm") to 5), store.getCategoryScores().blockingFirst())

        // The map setters replace all stored scores: kindness/listen alone remains, and an empty
        // map clears the category scores.
        store.setSuperskillScores(mapOf(SuperskillIdentifier("kindness", "listen") to 1)).blockingAwait()
        store.setCategoryScores(emptyMap()).blockingAwait()
        assertEquals(mapOf(SuperskillIdentifier("kindness", "listen") to 1), store.getSuperskillScores().blockingFirst())
        assertTrue(store.getCategoryScores().blockingFirst().isEmpty())
    }

    @Test
    fun answersWithoutSuperskillCountOnlyTheCategories() {
        val store = SuperskillStatisticsStore(app, Schedulers.trampoline(), helper)
        // With no value or superskill, no superskill score is made, while mood/good and
        // feelings/calm each get one.
        store.setCategoryAnswers(null, null, mapOf("mood" to "good", "feelings" to "calm")).blockingAwait()

        assertTrue(store.getSuperskillScores().blockingFirst().isEmpty())
        assertEquals(2, store.getCategoryScores().blockingFirst().size)
    }

    @Test
    fun streakAndCountAreKeptInTheStatsPreferences() {
        val store = SuperskillStatisticsStore(app, Schedulers.trampoline(), helper)
        assertEquals(0, store.countReflections().blockingGet())
        val day = LocalDate.of(2024, 3, 1)
        store.updateReflection(day, 4).blockingAwait()
        // Two updates on the same day both count, so the count is 2, and the latest pair keeps the
        // second score, 5.
        store.updateReflection(day, 5).blockingAwait()

        assertEquals(2, store.countReflections().blockingGet())
        assertEquals(Pair(day, 5), store.observeLatestReflection().blockingGet())
        store.saveReflection(day.plusDays(1), 1).blockingAwait()
        store.deleteReflection(7).blockingAwait()
        assertEquals(7, store.countReflections().blockingGet())
        // A new store over the same application reads the following day and score 1, so the latest
        // reflection outlives the store instance.
        assertEquals(Pair(day.plusDays(1), 1), SuperskillStatisticsStore(app, Schedulers.trampoline(), helper).observeLatestReflection().blockingGet())
    }

    @Test
    fun subscriptionCacheKeepsOnePurchaseUntilItExpires() {
        val cache = SQLiteSubscriptionCache(helper, CachedSubscriptionMapper())
        // An empty cache reads as Result.Empty, not as an error.
        assertEquals(Result.Empty, cache.cachedSubscriptions().blockingFirst())

        val bought = LocalDateTime.of(2024, 3, 1, 12, 0)
        cache.cacheSubscription(Subscription.PurchasedSubscription("old", bought, "t0", false)).blockingAwait()
        // The second purchase replaces the first, so "old" and t0 are expected to be gone.
        cache.cacheSubscription(Subscription.PurchasedSubscription("premium", bought, "token", true)).blockingAwait()

        val cached = (cache.cachedSubscriptions().blockingFirst() as Result.Item).value as Subscription.PurchasedSubscription
        assertEquals(listOf("premium", "token"), listOf(cached.sku(), cached.purchaseToken()))
        // The purchase date comes back with its full time, not just the day.
        assertEquals(bought, cached.purchaseDate())
        assertTrue(cached.isTrial && cached.hasFullAccess)

        cache.clear().blockingAwait()
        assertEquals(Result.Empty, cache.cachedSubscriptions().blockingFirst())
    }

    @Test
    fun expiredCacheEntryIsDropped() {
        val cache = SQLiteSubscriptionCache(helper, CachedSubscriptionMapper())
        cache.cacheSubscription(Subscription.PurchasedSubscription("premium", LocalDateTime.now(), "token", false)).blockingAwait()
        // Raw SQL goes around the cache to mark the stored row as long expired.
        helper.openWritableDatabase().execSQL("UPDATE subscription_cache SET cache_expiration = 0")

        // Reading an expired entry gives Result.Empty and also deletes the row, as the count of 0
        // below shows.
        assertEquals(Result.Empty, cache.cachedSubscriptions().blockingFirst())
        assertEquals(0L, net.sqlcipher.DatabaseUtils.queryNumEntries(helper.openWritableDatabase(), "subscription_cache"))
    }
}
