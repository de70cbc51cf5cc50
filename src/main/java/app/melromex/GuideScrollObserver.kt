/*
 * Scrolls the fragment's list to one guide's header the first time the adapter receives a
 * non-empty list, then stops observing.
 */
package app.melromex

import android.view.View
import io.reactivex.observers.DisposableObserver
import timber.log.Timber

class GuideScrollObserver(
        private val fragment: MelroMexFragment,
        private val guideId: String
) : DisposableObserver<Int>() {

    override fun onNext(itemCount: Int) {
        if (itemCount > 0) {
            // Finds the first DetailHeaderItem whose guideId matches; indexOfFirst gives -1 when
            // no row matches.
            val guidePosition = (0 until fragment.adapter.itemCount).indexOfFirst {
                val item = fragment.adapter.getItem(it)
                return@indexOfFirst item is DetailHeaderItem && item.guideId == guideId
            }

            fragment.layoutManager.scrollToPositionWithOffset(guidePosition, 0)
            fragment.binding.recyclerView.visibility = View.VISIBLE
            // Disposing after the first non-empty update keeps later list updates from moving the
            // scroll position.
            this.dispose()

        } else {
            // An empty list keeps the list hidden until items arrive.
            fragment.binding.recyclerView.visibility = View.GONE
        }
    }


    override fun onError(t: Throwable) {
        Timber.e(t, "Failure on item update")
    }

    override fun onComplete() = Unit
}
