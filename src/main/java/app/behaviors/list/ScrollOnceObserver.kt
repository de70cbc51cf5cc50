/*
 * Waits for one value, then posts a ScrollToItemRunnable on the recycler view's next animation
 * frame and disposes itself, so later values are ignored. The runnable reads itemId to find the
 * row and uses position as the scroll offset.
 */
package app.behaviors.list

import app.databinding2.BehaviorsBinding
import com.privebex.app.presentation.behaviors.BehaviorsFragment
import io.reactivex.observers.DisposableObserver
import timber.log.Timber

class ScrollOnceObserver(
    val fragment: BehaviorsFragment,
    val itemId: Long,
    val position: Int
) : DisposableObserver<Any>() {
    override fun onNext(data: Any) {
        (data as Number).toInt()
        // This throws ClassCastException if the fragment's binding is not a BehaviorsBinding.
        val binding = fragment.binding as BehaviorsBinding
        binding.recyclerView.postOnAnimation(
            ScrollToItemRunnable(this))

        // We won't need this observer anymore...
        dispose()
    }

    /**
     * Errors are only logged; no scroll happens.
     */
    override fun onError(throwable: Throwable) {
        Timber.e(throwable)
    }

    override fun onComplete() {
        // Ignore
    }
}
