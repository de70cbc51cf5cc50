/*
 * Checks MainActivity's bottom navigation and the NavigationMap behind it. The first test taps
 * each item and expects its fragment to show with only that item selected, and a repeat tap on
 * Home to keep the same fragment. It also expects view model requests and new intents to show
 * fragments tagged with their screen action. The second test checks that the four items and
 * actions 2, 3, 5 and 8 map both ways, and that unknown values fall back to Home.
 */
package com.privebex.app

import android.view.View
import app.data.SettingsStore
import app.home.daily.HomeFragment
import app.pageflow.BaseNavigationFragment
import app.pellevo.list.PellevoFragment
import app.resources.NavigationMap
import app.statistics.main.StatisticsFragment
import com.privebex.app.presentation.MainActivity
import com.privebex.app.presentation.behaviors.BehaviorsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainNavigationTest : AppTestBase() {

    @Test
    fun bottomBarSwitchesScreensAndViewModelRequestsReachTheActivity() {
        koin.get<SettingsStore>().setVibrateEnabled(true)
        val controller = launch()
        val activity = controller.get()
        val bar = activity.binding.bottomNavigation
        assertEquals(View.VISIBLE, bar.visibility)

        val items = listOf(R.id.navigation_action_home, R.id.navigation_action_behaviors,
            R.id.navigation_action_pellevo, R.id.navigation_action_statistics)
        // Taps an item, then expects its screen and exactly one selected item among the four.
        fun showsAndMarks(item: Int, screen: Class<*>) {
            activity.tap(item)
            assertEquals(screen, activity.shown?.javaClass)
            assertEquals(listOf(item), items.filter { bar.findViewById<View>(it)!!.isSelected })
        }
        showsAndMarks(R.id.navigation_action_pellevo, PellevoFragment::class.java)
        showsAndMarks(R.id.navigation_action_statistics, StatisticsFragment::class.java)
        showsAndMarks(R.id.navigation_action_home, HomeFragment::class.java)
        val home = activity.shown
        // Tapping the already selected item must not replace the fragment.
        activity.tap(R.id.navigation_action_home)
        assertSame(home, activity.shown)

        // a request from the shown screen's view model goes through MainActivity
        (home as BaseNavigationFragment<*, *>).viewModel.navigateTo(8)
        AppLauncher.settle(activity)
        assertEquals("8", activity.shown?.tag)

        showsAndMarks(R.id.navigation_action_behaviors, BehaviorsFragment::class.java)

        // Action 4 has no bar item of its own (the map sends it to the Home item), and showing it
        // hides the bar.
        controller.newIntent(MainActivity.createIntent(app, 4))
        AppLauncher.settle(activity)
        assertEquals("4", activity.shown?.tag)
        assertEquals(View.GONE, bar.visibility)
    }

    @Test
    fun navigationItemsMapToScreenActionsBothWays() {
        val mapper = koin.get<NavigationMap>()
        val pairs = mapOf(R.id.navigation_action_home to 2, R.id.navigation_action_behaviors to 3,
            R.id.navigation_action_pellevo to 5, R.id.navigation_action_statistics to 8)
        assertEquals(pairs, pairs.keys.associateWith { mapper.toDestination(it).action })
        assertEquals(pairs.keys.toList(), pairs.values.map { mapper.toNavigationId(it) })
        // Id 0 and the fragment container are not bar items, and both give action 2.
        assertEquals(listOf(2, 2), listOf(mapper.toDestination(0).action, mapper.toDestination(R.id.fragment_container).action))
        // Actions without an item, here 4 and 99, give the Home item.
        assertEquals(listOf(R.id.navigation_action_home, R.id.navigation_action_home), listOf(mapper.toNavigationId(4), mapper.toNavigationId(99)))
    }
}
