package app.pageflow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * A [Fragment] bound to a [NavigationViewModel] that forwards the navigation
 * requests of its view model to the hosting activity.
 *
 * Subclasses should implement [createViewModel2] that triggers
 * a [NavigationViewModel] initialization.
 */
abstract class BaseNavigationFragment<
        T : NavigationViewModel, B : ViewDataBinding> : Fragment(), NavigationRequestObserver {

    val disposables = CompositeDisposable()
    @get:LayoutRes
    abstract val layoutResId: Int
    lateinit var binding: B
    lateinit var viewModel: T

    /**
     * Create view model and initializes the local [viewModel] accessor.
     */
    abstract fun createViewModel2(args: Bundle?): T

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate so it exists before onCreateView binds it. It receives the saved
        // state, not the arguments.
        viewModel = createViewModel2(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, layoutResId, container, false)
        // Data binding variable id of the view model
        binding.setVariable(4, viewModel)
        // Runs before executePendingBindings, so subclass setup lands in the first binding pass.
        onBindingCreated()
        binding.executePendingBindings()
        return binding.root
    }

    override fun onDestroyView() {
        // Unbinds before the view goes away; the subclass hook runs after super.
        binding.unbind()
        super.onDestroyView()
        onBindingDestroyed()
    }

    override fun onPause() {
        // clear, not dispose, so onResume can add a fresh subscription to the same container.
        disposables.clear()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Requests are forwarded only while resumed.
        val subscription = viewModel
                .requests
                .subscribe(this, NavigationErrorLogger.instance)

        disposables.add(subscription)
    }

    /**
     * Dropped silently when detached or when the activity is not a NavigationRequestObserver.
     */
    override fun accept(navigationRequest: NavigationRequest) {
        (activity as? NavigationRequestObserver)
                ?.accept(navigationRequest)
    }

    open fun onBindingCreated(): Unit {}

    abstract fun onBindingDestroyed()

    /**
     * Default error handler that just logs and ignores the throwable.
     */
    class NavigationErrorLogger private constructor() : Consumer<Throwable> {

        override fun accept(e: Throwable?) {
            Timber.w(e, "Navigation source error")
        }

        companion object {
            val instance = NavigationErrorLogger()
        }
    }
}
