/*
 * Tracks a fade-out animation on a TopFadeLayoutBehavior. On start it marks the state HIDING,
 * clears the cancel flag and shows the view. On end it resets the state to NONE and makes the view
 * INVISIBLE only if the run was not cancelled.
 */
package app.presentation.text.fade

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

import com.privebex.app.presentation.view.behavior.TopFadeLayoutBehavior

class FadeOutListener(
        private val behavior: TopFadeLayoutBehavior,
        private val view: View
) : AnimatorListenerAdapter() {
    private var cancelled = false

    override fun onAnimationCancel(animation: Animator) {
        this.cancelled = true
    }

    override fun onAnimationEnd(animation: Animator) {
        behavior.animationState = TopFadeLayoutBehavior.AnimationState.NONE
        // Animator calls onAnimationCancel before onAnimationEnd, so a cancelled fade-out leaves
        // the view visible.
        if (!cancelled) {
            view.visibility = View.INVISIBLE
        }
    }

    override fun onAnimationStart(animation: Animator) {
        behavior.animationState = TopFadeLayoutBehavior.AnimationState.HIDING
        this.cancelled = false
        view.visibility = View.VISIBLE
    }
}
