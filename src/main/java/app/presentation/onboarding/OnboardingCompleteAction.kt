/*
 * An Rx Action that, when run, calls navigateTo(2) on the onboarding view model.
 */
package app.presentation.onboarding

import io.reactivex.functions.Action

class OnboardingCompleteAction(private val viewModel: OnboardingViewModel) : Action {
    override fun run() {
        viewModel.navigateTo(2)
    }
}
