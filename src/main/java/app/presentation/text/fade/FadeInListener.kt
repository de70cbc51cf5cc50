/*
 * Tracks a fade-in animation on a TopFadeLayoutBehavior. On start it marks the state SHOWING,
 * moves a view that has no shift up by its height and makes it visible. On end it resets the state
 * to NONE.
 */
package app.presentation.text.fade

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

import com.privebex.app.presentation.view.behavior.TopFadeLayoutBehavior

class FadeInListener(
        private val behavior: TopFadeLayoutBehavior,
        private val view: View
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animator: Animator) {
        behavior.animationState = TopFadeLayoutBehavior.AnimationState.NONE
    }

    override fun onAnimationStart(animator: Animator) {
        behavior.animationState = TopFadeLayoutBehavior.AnimationState.SHOWING
        if (view.translationY == 0f)
            view.translationY = -view.height.toFloat()

        view.visibility = View.VISIBLE
    }
}
