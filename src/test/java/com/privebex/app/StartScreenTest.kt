/*
 * Checks which screen the app opens first and that a recreated activity keeps it. The first test
 * holds back one repository's start-up to see that nothing shows until it finishes, then expects
 * onboarding, then Home once the settings flag is set. The second stores an old version and checks
 * that start-up rebuilds the score store. The third calls the view model's start-screen rule
 * directly.
 */
package com.privebex.app

import app.data.BehaviorRepository
import app.data.SettingsStore
import app.data.SuperskillCategoryIdentifier
import app.data.SuperskillProgressStore
import app.data.ValueRepository
import app.databinding.AppConstants
import app.home.daily.HomeFragment
import app.presentation.onboarding.OnboardingFragment
import com.privebex.app.domain.Behavior
import com.privebex.app.domain.Mood
import com.privebex.app.domain.SuperskillIdentifier
import com.privebex.app.presentation.MainViewModel
import io.reactivex.subjects.CompletableSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalDateTime

@RunWith(RobolectricTestRunner::class)
class StartScreenTest : AppTestBase() {

    /**
     * The tags asserted here (4 for onboarding, 2 for Home, 8 after the Statistics tap) are the
     * same actions startScreenRule expects from the view model, so the launcher and the rule
     * agree.
     */
    @Test
    fun launcherShowsOnboardingOnAFirstStartThenHomeAndRecreationKeepsTheScreen() {
        // the specials repository initialises only when the test lets it
        val specials = koin.get<ValueRepository>(named("SpecialsRepository"))
        // Nothing reaches the wrapped initAsync until this subject completes, so the test can look
        // at the activity while initialisation is still pending.
        val ready = CompletableSubject.create()
        loadKoinModules(module(override = true) {
            single<ValueRepository>(named("SpecialsRepository")) {
                // Kotlin delegation forwards every other member to the instance resolved above;
                // because the module overrides the qualified definition, later lookups return this
                // wrapper.
                object : ValueRepository by specials {
                    /**
                     * andThen subscribes to the original initAsync only after ready completes, so
                     * the real start-up still runs, just later.
                     */
                    override fun initAsync() = ready.andThen(specials.initAsync())
                }
            }
        })
        val first = launch().get()
        assertNull("no screen before the repositories are initialised", first.shown)
        // Completing the subject lets initialisation finish; the activity is then settled before
        // the screen is checked.
        ready.onComplete()
        AppLauncher.settle(first)
        assertTrue(first.shown is OnboardingFragment)
        assertEquals("4", first.shown?.tag)

        // Once this flag is set, the rule picks Home (action 2) instead of onboarding (action 4),
        // so this second launch must open Home.
        koin.get<SettingsStore>().setVibrateEnabled(true)
        val controller = launch()
        assertTrue(controller.get().shown is HomeFragment)
        assertEquals("2", controller.get().shown?.tag)

        // The tab chosen before recreate must survive: after the new activity settles, both the
        // shown tag and the bottom navigation's selection must still be Statistics.
        controller.get().tap(R.id.navigation_action_statistics)
        controller.recreate()
        AppLauncher.settle(controller.get())
        assertEquals("8", controller.get().shown?.tag)
        assertEquals(R.id.navigation_action_statistics, controller.get().binding.bottomNavigation.selectedItem)
    }

    @Test
    fun anOlderStoredVersionRebuildsTheAggregatedStatistics() {
        // A stored version older than VERSION_CODE makes the next launch rebuild the score store;
        // afterwards the stored version must equal VERSION_CODE.
        prefs.edit().putInt("lastOpenVersion", 10200000).commit()
        val behaviors = koin.get<BehaviorRepository>()
        behaviors.initAsync().blockingAwait()
        // Both behaviors share one value, superskill and feeling, so each rebuilt score map holds
        // a single key counted twice.
        for (id in listOf("b1", "b2")) {
            behaviors.saveBehavior(Behavior(id = id, valueId = "courage", superskillId = "speak_up", guideIds = emptyList(),
                mood = Mood.GOOD, topic = id, freeText = id, insights = emptyMap(), pinned = false,
                creationDate = LocalDateTime.now(), categories = mapOf("feelings" to "calm"),
                type = Behavior.Type.SUPERSKILL)).blockingAwait()
        }

        // the start screen shows once the rebuild is done
        assertTrue(launch().get().shown is OnboardingFragment)
        val statistics = koin.get<SuperskillProgressStore>()
        assertEquals(AppConstants.VERSION_CODE, prefs.getInt("lastOpenVersion", 0))
        assertEquals(mapOf(SuperskillIdentifier("courage", "speak_up") to 2), statistics.getSuperskillScores().blockingFirst())
        assertEquals(mapOf(SuperskillCategoryIdentifier("feelings", "calm") to 2), statistics.getCategoryScores().blockingFirst())
    }

    /** Onboarding until it is done, then Home; a screen given (or restored) wins over both. */
    @Test
    fun startScreenRule() {
        // Subscribing to requests before asking means the emitted request is caught, and single()
        // fails if more than one arrives.
        fun startScreen(given: Int?): Int {
            val viewModel = koin.get<MainViewModel>()
            val requests = viewModel.requests.test()
            viewModel.startScreenAction(given)
            await("a start screen for $given") { requests.valueCount() > 0 }
            return requests.values().single().action
        }
        // A given screen (8) wins with or without the flag; with none given, the answer moves from
        // 4 to 2 once the flag is set.
        assertEquals(listOf(4, 8), listOf(startScreen(null), startScreen(8)))
        koin.get<SettingsStore>().setVibrateEnabled(true)
        assertEquals(listOf(2, 8), listOf(startScreen(null), startScreen(8)))
    }
}
