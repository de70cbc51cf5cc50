/*
 * Restores the outer list's saved LinearLayoutManager state when HomeAdapter first reports a
 * nonzero section count, then disposes itself. Later updates therefore never reset the scroll. A
 * count of 0 is ignored, and errors are only logged.
 */
package app.home.daily

import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding2.ContentBinding
import io.reactivex.observers.DisposableObserver
import timber.log.Timber

class ScrollToPositionObserver(
        private val fragment: HomeFragment,
        private val state: LinearLayoutManager.SavedState) : DisposableObserver<Int>() {

    override fun onComplete() {
    }

    override fun onNext(t: Int) {
        if (t > 0) {
            (fragment.binding as ContentBinding).let {
                (it.recyclerView.layoutManager as? LinearLayoutManager)?.onRestoreInstanceState(state)
            }

            dispose()
        }
    }

    override fun onError(e: Throwable) {
        Timber.e(e, "Data updateJalneRex failed")
    }
}
