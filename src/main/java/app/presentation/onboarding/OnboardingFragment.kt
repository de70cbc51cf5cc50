/*
 * Shows the onboarding pages in a view pager with a tab strip, then redraws them from the view
 * model's pagesState. Each new State is bound to the layout and scrolls the pager, with animation,
 * to state.currentPage. Navigation requests come back through accept: action 2 starts
 * MainActivity, and any other action goes to the base class.
 */
package app.presentation.onboarding

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.privebex.app.R
import app.databinding2.TabsBinding
import com.privebex.app.presentation.MainActivity
import app.pageflow.BaseNavigationFragment
import app.pageflow.NavigationRequest
import org.koin.androidx.scope.lifecycleScope
import org.koin.androidx.viewmodel.scope.getViewModel

class OnboardingFragment : BaseNavigationFragment<OnboardingViewModel, TabsBinding>() {

    override val layoutResId = R.layout.onboarding_fragment

    override fun onBindingCreated() {
        (binding as TabsBinding).viewPager.adapter = OnboardingPagesAdapter()
        (binding as TabsBinding).viewPager.offscreenPageLimit = 2
        (binding as TabsBinding).tabLayout.setupWithViewPager((binding as TabsBinding).viewPager, true)
        // Reads the LayoutTransition from the root ViewGroup and dereferences it directly.
        val containerLayoutTransition = ((binding as TabsBinding).root as ViewGroup).layoutTransition
        containerLayoutTransition.setDuration(400L)
        // Siblings animate when a child changes size, over 400 ms.
        containerLayoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        (viewModel as OnboardingViewModel).pagesState.observe(viewLifecycleOwner, Observer { state ->
            (binding as TabsBinding).setState(state)
            (binding as TabsBinding).viewPager.setCurrentItem(state.currentPage, true)
        })
    }

    override fun onBindingDestroyed() {
    }

    override fun accept(navigationRequest: NavigationRequest) {
        // If no context is attached, the request is dropped and nothing navigates.
        val hostActivity = context ?: return
        when (navigationRequest.action) {
            // Request 2 leaves onboarding for the main screen
            2 -> startActivity(MainActivity.createIntent(hostActivity, 2))
            else -> super.accept(navigationRequest)
        }
    }

    /**
     * Takes the view model from this fragment's Koin lifecycle scope.
     */
    override fun createViewModel2(args: Bundle?) =
        lifecycleScope.getViewModel(this, OnboardingViewModel::class)

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
