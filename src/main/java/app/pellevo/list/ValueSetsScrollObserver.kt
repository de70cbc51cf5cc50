/*
 * Restores the outer list's saved scroll position once the adapter reports at least one row. Zero
 * counts are ignored; the state is applied through the LinearLayoutManager, then the observer
 * disposes itself so later list updates don't reset the scroll. Errors are only logged.
 */
package app.pellevo.list

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.PellevoBinding
import io.reactivex.observers.DisposableObserver
import timber.log.Timber

class ValueSetsScrollObserver(

    private val fragment: PellevoFragment,
    private val scrollState: LinearLayoutManager.SavedState
)
    : DisposableObserver<Int>() {
    override fun onNext(t: Int) {
        if (t > 0) {
            scrollRecyclerView(
                (fragment.binding as PellevoBinding).recyclerView,
                scrollState
            )
            dispose()
        }
    }

    override fun onComplete() {
    }

    override fun onError(e: Throwable) {
        Timber.e(e, "Data updateJalneRex failed")
    }

    private fun scrollRecyclerView(
        recyclerView: RecyclerView,
        scrollState: LinearLayoutManager.SavedState? = null
    ) {
        // With a layout manager that isn't a LinearLayoutManager, the restore is skipped without
        // error.
        val rvLayout = recyclerView.layoutManager as? LinearLayoutManager
        rvLayout?.onRestoreInstanceState(scrollState)
    }
}
