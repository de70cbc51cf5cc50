/*
 * Hosts a fragment with data binding whose layout id comes from its arguments and whose view model
 * is assigned from outside, then pushed into the binding. onCreateView inflates the binding, calls
 * the onBindingCreated hook, then calls bindViewModel. bindViewModel can run again after a new
 * viewModel is set, and it does nothing while binding is null. onCreateAnimator turns on a
 * hardware layer while a custom transition runs and removes it when the animator ends.
 */
package app.pageflow

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

open class BindingFragment<B : ViewDataBinding> : Fragment() {

    /**
     * A missing arguments bundle or key yields null or -1; both become null, so requireNotNull
     * throws with the given message.
     */
    @get:LayoutRes
    protected open val layoutResId: Int
        get() = requireNotNull(arguments?.getInt("argument_layout_res_id", -1).takeIf { it != -1 }) {
            "Missing mandatory argument 'argument_layout_res_id'"
        }
    var viewModel: Any? = null
    var binding: B? = null

    override fun onCreateAnimator(transit: Int, enter: Boolean, nextAnim: Int): Animator? {
        // A nextAnim of 0 means there is no animator resource, so null is returned.
        val animator: Animator? = if (nextAnim != 0) AnimatorInflater.loadAnimator(activity, nextAnim) else null
        val view = this.view
        // The hardware layer is only set when both a view and an animator exist, so the reset
        // listener always has a layer to clear.
        if (view != null && animator != null) {
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            animator.addListener(LayerTypeResetListener(view))
        }
        return animator
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, layoutResId, container, false)
        onBindingCreated(savedInstanceState)
        bindViewModel()
        return binding?.root
    }

    open fun onBindingCreated(savedInstanceState: Bundle?) {}

    override fun onDestroyView() {
        "onDestroyView() vm: $viewModel / binding: $binding"
        binding?.unbind()
        super.onDestroyView()
        onBindingDestroyed()
    }

    @CallSuper
    protected open fun onBindingDestroyed() {}

    override fun onStart() {
        super.onStart()
        "onStart() vm:$viewModel / binding: $binding"
    }

    override fun onResume() {
        super.onResume()
        "onResume() vm:$viewModel / binding: $binding"
    }

    override fun onStop() {
        super.onStop()
        "onStop() vm:$viewModel / binding: $binding"
    }

    override fun setUserVisibleHint(visible: Boolean) {
        super.setUserVisibleHint(visible)
        val view = this.view
        // Relayout only when becoming visible, resumed, and a view exists.
        if (visible && isResumed && view != null) {
            view.requestLayout()
        }
    }

    /**
     * Sets variable id 4 to the current viewModel, even when it is null, and runs pending bindings
     * at once so the views show it immediately.
     */
    fun bindViewModel() {
        "bindViewModel() vm: $viewModel / binding: $binding"
        binding?.let { binding ->
            // Data binding variable id of the view model
            binding.setVariable(4, viewModel)
            binding.executePendingBindings()
        }
    }

    /**
     * Keeps the view until the animation ends, then drops the hardware layer.
     */
    private class LayerTypeResetListener internal constructor(private val view: View) : AnimatorListenerAdapter() {

        override fun onAnimationEnd(animation: Animator) {
            view.setLayerType(View.LAYER_TYPE_NONE, null)
        }
    }
}
