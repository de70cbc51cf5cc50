/*
 * Hosts one guide page: binds a non-clickable list of insight, question and footer items, and
 * wires the divider so taps outside a focused EditText clear focus and the keyboard. While the
 * fragment is resumed it subscribes to the view model's changeSubject, and each emission posts a
 * runnable that moves focus to the divider and hides the keyboard. setUserVisibleHint picks which
 * insights are shown as the page becomes visible or hidden, and on hiding emits on changeSubject
 * so focus leaves the page.
 */
package app.guide.ui

import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import app.databinding.hideSoftInput
import app.databinding2.GuidePageBindingBase
import app.pageflow.BindingFragment
import com.privebex.app.R
import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import com.privebex.app.presentation.guide.GuidePageViewModel
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * Manages the guided flow pages that help the user produce knowledge.
 *
 * A guide flow consists of pages with a question and optional insights.
 */
class GuidePageFragment : BindingFragment<GuidePageBindingBase>() {
    override val layoutResId: Int
        get() = R.layout.guide_page_fragment

    /**
     * Subscription to changeSubject, held from onResume until onPause.
     */
    private var disposable: Disposable? = null

    public override fun onBindingCreated(savedInstanceState: Bundle?) {
        binding?.apply {
            val adapter = GuidePageAdapter()
            recyclerView.adapter = adapter
            // The item animator is removed, so list changes are applied without animation.
            recyclerView.itemAnimator = null
            divider.setOnTouchListener(GuidePageTouchListener(this))
        }
    }

    override fun onBindingDestroyed() {
        // no-op
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Posts rather than acting at once, so focus moves and the keyboard hides on a later pass of
     * the view's message queue; the Boolean value is ignored.
     */
    class GuidePageFocusConsumer(val view: View) : Consumer<Boolean> {
        override fun accept(t: Boolean) {
            view.post(GuidePageFocusRunnable(this))
        }
    }

    override fun setUserVisibleHint(isVisible: Boolean) {
        super.setUserVisibleHint(isVisible)
        (viewModel as? GuidePageViewModel)?.let { viewModel ->
            if (isVisible) {
                // On the final page with one still-empty insight, that insight is selected;
                // otherwise every insight is shown.
                if (viewModel.isFinal && viewModel.insightItems.size == 1 &&
                    !viewModel.hasText(viewModel.insightItems[0])
                ) {
                    viewModel.selectItem(viewModel.insightItems[0])
                } else viewModel.visibleInsights.set(viewModel.insightItems)
            } else {
                // A page that is no longer visible gives up focus and shows no insights.
                viewModel.changeSubject.onNext(true)
                viewModel.visibleInsights.set(null)
            }
            // Runs in both branches, after the visible insights change.
            viewModel.updateState()
        }
    }

    class GuidePageTouchListener(private val binding: GuidePageBindingBase) : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_DOWN) {
                val findingFocus: View? = binding.root.findFocus()
                if (findingFocus is EditText) {
                    val outLocation = IntArray(2)
                    findingFocus.getLocationOnScreen(outLocation)
                    // Example: an EditText at screen (100,200) sized 300x50 covers x 100 to 399
                    // and y 200 to 249; a tap at raw (50,220) is outside, so the divider takes
                    // focus and the keyboard hides.
                    if (!Rect(
                            outLocation[0],
                            outLocation[1],
                            outLocation[0] + findingFocus.width,
                            outLocation[1] + findingFocus.height
                        ).contains(
                            Math.round(event.rawX),
                            Math.round(event.rawY)
                        )
                    ) {
                        v.requestFocus()
                        v.hideSoftInput()
                        // Returning true consumes the outside tap; taps inside the EditText and
                        // every non-down event return false.
                        return true
                    }
                }
            }
            return false
        }
    }

    override fun onPause() {
        super.onPause()
        // Focus events stop while paused; onResume subscribes again.
        disposable?.dispose()
        disposable = null
    }

    override fun onResume() {
        super.onResume()
        // Disposing first keeps a second onResume without onPause from leaving two subscriptions.
        disposable?.dispose()
        val view: View? = binding?.divider
        val viewModel: GuidePageViewModel? = viewModel as? GuidePageViewModel
        if (view != null && viewModel != null) {
            // hide() exposes the subject only as an Observable; errors go to the main-thread error
            // handler.
            disposable = viewModel.changeSubject
                .hide()
                .subscribe(
                    GuidePageFocusConsumer(view),
                    GuidePageErrorConsumer(throwingOnMainThreadErrorHandler)
                )
        }
    }
}
