/*
 * Follows a first launch through onboarding. The pager has three pages, with Next on the first two
 * and Start on the last. Start stores onboardingCompleted and starts MainActivity, and both that
 * intent and a later launch show Home.
 */
package com.privebex.app

import android.content.Intent
import android.view.View
import app.databinding2.TabsBinding
import app.home.daily.HomeFragment
import app.presentation.onboarding.OnboardingFragment
import com.privebex.app.presentation.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnboardingTest : AppTestBase() {

    @Test
    fun onboardingPagesOnAndItsStartButtonLeadsHomeForGood() {
        val controller = launch()
        val onboarding = controller.get().shown as OnboardingFragment
        val binding = onboarding.binding as TabsBinding
        // The adapter fills in asynchronously.
        await("the pages load") { binding.viewPager.adapter?.count == 3 }
        fun visible() = listOf(binding.nextButton.visibility, binding.startButton.visibility)
        for (page in 0..2) {
            assertEquals(page, binding.viewPager.currentItem)
            // Pages 0 and 1 show only Next, and page 2 shows only Start.
            assertEquals(if (page < 2) listOf(View.VISIBLE, View.GONE) else listOf(View.GONE, View.VISIBLE), visible())
            if (page < 2) binding.nextButton.performClick()
            // Settling after each click lets the pager move before the next check.
            AppLauncher.settle(controller.get())
        }

        binding.startButton.performClick()
        var home: Intent? = null
        // The intent is kept inside the await, because taking it consumes it.
        await("Start asks for Home") { shadowOf(controller.get()).nextStartedActivity?.also { home = it } != null }
        assertTrue(prefs.getBoolean("onboardingCompleted", false))
        assertEquals(MainActivity::class.java.name, home!!.component?.className)
        // MainActivity is singleTop: the device hands the intent to the activity shown
        controller.newIntent(home)
        AppLauncher.settle(controller.get())
        assertTrue(controller.get().shown is HomeFragment)

        assertTrue(launch().get().shown is HomeFragment)
    }
}
