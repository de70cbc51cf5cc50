/*
 * Hosts the detail list. createViewModel2 builds the view model from the fragment arguments and
 * any saved state, and can start a one-time scroll to a guide. onBindingCreated attaches the
 * adapter and layout manager, defers the enter transition and sets up touch handling that takes
 * focus away from text fields. onResume subscribes to clearFocus, and onPause saves when ready and
 * drops that subscription.
 */
package app.melromex

import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.ViewTreeObserver
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding2.MelroMexBindingBase
import app.databinding.hideSoftInput
import app.pageflow.BackNavigable
import fennorel.FennoRelFragment
import com.privebex.app.R
import com.privebex.app.presentation.melromex.MelroMexViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import org.koin.androidx.scope.lifecycleScope
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

class MelroMexFragment : FennoRelFragment<MelroMexViewModel, MelroMexBindingBase>(), BackNavigable {

    /**
     * Holds only the subscription made in onResume, so each resume adds one clearFocus
     * subscription after the pause cleared the last.
     */
    private val disposables2 = CompositeDisposable()

    /**
     * Logs a failing clearFocus stream as a warning.
     */
    private object FocusErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Timber.w(t, "Focus update failed")
        }
    }

    /**
     * Set in onBindingCreated; GuideScrollObserver reads it to scroll, so it must be set before a
     * non-empty list arrives.
     */
    lateinit var layoutManager: LinearLayoutManager

    /**
     * Created with the fragment, so createViewModel2 can subscribe to its itemsUpdated.
     */
    val adapter = MelroMexAdapter()

    override val layoutResId: Int = R.layout.behavior_details_fragment

    override fun onBindingCreated() {
        layoutManager = LinearLayoutManager(this.context)

        binding.recyclerView.adapter = this.adapter
        binding.recyclerView.layoutManager = layoutManager

        // Returning true lets every draw go ahead; the listener removes itself after the first
        // pass that has children, so the transition starts once.
        binding.recyclerView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                if (binding.recyclerView.childCount > 0) {
                    //start postponed enter transition only once the recyclerView has children
                    activity?.startPostponedEnterTransition()
                    binding.recyclerView.viewTreeObserver.removeOnPreDrawListener(this)
                }
                return true
            }
        })

        // a touch outside the focused text field takes the focus and hides the keyboard
        binding.divider.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Acts only when the focused view is an EditText, whose on-screen bounds are
                // compared with the raw touch point.
                binding.root.findFocus()?.let { it ->
                    if (it is EditText) {
                        // Example: a field at screen position (100, 400) sized 300x50 gives the
                        // rect 100,400 to 400,450, so a touch at rawY 600 lies outside.
                        val contentRect = Rect()
                        val coordinate = IntArray(2)
                        it.getLocationOnScreen(coordinate)
                        contentRect.left = coordinate[0]
                        contentRect.top = coordinate[1]
                        contentRect.right = contentRect.left + it.width
                        contentRect.bottom = contentRect.top + it.height

                        // A touch outside the field moves focus to the touched view and consumes
                        // the event.
                        if (!contentRect.contains(Math.round(event.rawX), Math.round(event.rawY))) {
                            v.requestFocus()
                            v.hideSoftInput()
                            return@setOnTouchListener true
                        }
                    }
                }
            }
            // Touches not consumed above go on to other handlers.
            return@setOnTouchListener false
        }

        // Gives the divider the first focus, so no text field holds focus when the screen opens.
        binding.divider.requestFocus()
    }

    override fun isContextMenuEnabled() = allowsBack

    override fun onPause() {
        super.onPause()
        (viewModel as MelroMexViewModel).apply {
            val contextState = "onPause() context state ${getState()}"
            // Saves only when ready; StateResetConsumer sets ready to false, which skips this
            // save.
            if (ready) {
                saveMelroMex {}
            }
        }
        // Drops the clearFocus subscription while paused; onResume subscribes again.
        disposables2.clear()
    }

    override fun onResume() {
        super.onResume()

        val v = binding.divider

        val vm = viewModel as MelroMexViewModel

        // Each clearFocus emission posts a FocusRunnable, so the divider takes focus on a later
        // pass of the main loop.
        val disposable2 = vm.clearFocus.subscribe(
                {v.post(FocusRunnable(v))},
                FocusErrorHandler
        )

        disposables2.add(disposable2)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the view model state wrapped in MelroMexViewModel.State under the key that
        // createViewModel2 reads back.
        outState.putSerializable(VIEW_MODEL_STATE_KEY, MelroMexViewModel.State((viewModel as MelroMexViewModel).getState()))
    }

    /**
     * Always returns true, whatever the view model's isBackEnabled returns.
     */
    override fun isBackEnabled(): Boolean {
        (viewModel as MelroMexViewModel).isBackEnabled()
        return true
    }

    override fun createViewModel2(state: Bundle?): MelroMexViewModel {
        // A missing behavior id is an error; the guide id is optional and only turns on the scroll
        // to that guide.
        val behaviorId = arguments?.getString(BEHAVIOR_ID_ARG)
                ?: throw IllegalStateException("Missing behaviorId argument!")
        val guideId = arguments?.getString(GUIDE_ID_ARG)

        if (guideId != null) {
            // The observer disposes itself after the first non-empty list, so it scrolls once to
            // the guide's header.
            adapter.itemsUpdated.subscribe(GuideScrollObserver(this, guideId))
        }

        // A null bundle or a value that is not a State gives null, which init receives.
        val viewModelState = state?.getSerializable(VIEW_MODEL_STATE_KEY) as? MelroMexViewModel.State

        // Gets the view model from the Koin lifecycle scope, with behaviorId as its parameter.
        val viewModel = lifecycleScope.getViewModel<MelroMexViewModel>(this) { parametersOf(behaviorId) }

        viewModel.init(viewModelState)

        return viewModel
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onBindingDestroyed() = Unit

    companion object {
        /**
         * Backs isContextMenuEnabled, which therefore always returns true.
         */
        private const val allowsBack = true

        /**
         * Each key is prefixed with the class name to keep it apart from other argument and bundle
         * keys.
         */
        val BEHAVIOR_ID_ARG = MelroMexFragment::class.java.name + ".param.behaviorId"
        val GUIDE_ID_ARG = MelroMexFragment::class.java.name + ".param.guideId"
        val VIEW_MODEL_STATE_KEY = MelroMexFragment::class.java.name + ".key.viewModelState"
    }

}
