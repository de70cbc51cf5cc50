package app.behaviors.list

import app.databinding2.BehaviorsBinding
import com.privebex.app.presentation.behaviors.BehaviorsFragment
import i.b.z.a
import io.reactivex.internal.disposables.DisposableHelper

class ScrollOnceObserver(
    val fragment: BehaviorsFragment,
    val itemId: Long,
    val position: Int
) : a<Any>() {
    override fun b(data: Any) {
        (data as Number).toInt()
        val binding = fragment.binding as BehaviorsBinding
        // Runs on the next animation frame rather than immediately.
        binding.recyclerView.postOnAnimation(
            ScrollToItemRunnable(this))

        // We won't need this observer anymore...
        DisposableHelper.dispose(c_3)
    }

    override fun onError(throwable: Throwable) {
        // Errors are only logged, and no scroll is posted.
        p.a.a.d.b(throwable)
    }

    override fun a() {
        // Ignore
    }
}
