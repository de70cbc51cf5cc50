/*
 * Sends the item recorded on a long-pressed card row to the adapter's long-click observer. It
 * consumes the event whenever an item is bound, even with no observer set, and returns false for
 * rows without a position or item.
 */
package app.card.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.pageflow.Observer2
import com.privebex.app.R

/**
 * Long click listener for card items.
 */
class CardLongClickListener(
        val adapter: CardAdapter<*>,
        val holder: CardViewHolder
) : View.OnLongClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun onLongClick(v: View): Boolean {
        //get click item position
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) {
            return false
        }

        val item = v.getTag(R.id.boundItem)
        return if (item != null) {
            (adapter.longClickListener as Observer2<Any?>?)?.onNext(item)
            true
        } else {
            false
        }
    }

}
