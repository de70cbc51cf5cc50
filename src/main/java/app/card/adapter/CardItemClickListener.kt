/*
 * Handles a tap on a card row. It skips holders without an adapter position and starts the
 * adapter's transition on the parent. It then passes the item recorded on the view to the click
 * listener and finally selects the position in the tracker.
 */
package app.card.adapter

import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.pageflow.DebouncedClickListener
import app.pageflow.OnItemClickListener
import com.privebex.app.R

class CardItemClickListener(
    val adapter: CardAdapter<*>,
    val holder: CardViewHolder
) : DebouncedClickListener() {

    /**
     * The star-projected listener is cast to accept Any, since the bound item is only known as a
     * tag value.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onDebouncedClick(v: View) {
        //get click item position
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) {
            return
        }

        //handle animation transition
        adapter.getItemTransition()?.let { transition ->
            TransitionManager.beginDelayedTransition(
                holder.itemView.parent as ViewGroup,
                transition
            )
        }

        //handle clicks
        val item = v.getTag(R.id.boundItem)
        if (item != null && adapter.clickListener != null) {
            (adapter.clickListener as OnItemClickListener<Any>).onItemClick(item)
        }

        //handle selection
        adapter.selectionTracker?.apply {
            select(position, adapter.getItemId(position))
        }
    }
}
