/*
 * Forwards debounced clicks to the adapter's current listener, passing the item stored in the
 * view's boundItem tag.
 */
package app.pageflow

import android.view.View
import com.privebex.app.R

class ItemClickListener<T : Any>(private val adapter: PageFlowAdapter<T>) : DebouncedClickListener() {
    override fun onDebouncedClick(view: View) {
        val vm = view.getTag(R.id.boundItem) as? T
        if (vm != null) {
            adapter.listener?.onItemClick(vm)
        }
    }
}
