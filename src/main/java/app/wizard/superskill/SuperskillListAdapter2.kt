/*
 * Supplies a fixed list of mood items to the card adapter base, with each item's layout resource
 * as its view type. Item clicks are switched off, and holders for empty items are resized from
 * itemWidth when they are created.
 */
package app.wizard.superskill

import android.view.ViewGroup
import android.widget.LinearLayout
import app.card.adapter.CardAdapter
import app.card.adapter.CardViewHolder
import com.privebex.app.R

class SuperskillListAdapter2(
    private val items: List<MoodItem>
) : CardAdapter<MoodItem>() {

    /**
     * This is read only in onCreateViewHolder, so it must be set before holders are built. For
     * example, 300 gives empty items a width of 100 pixels, and 0 gives them no width.
     */
    var itemWidth = 0

    override fun getItemCount() = items.size

    override fun getItemViewType(
        position: Int
    ): Int {
        return items[position].layoutRes
    }

    override fun getItem(position: Int): MoodItem {
        return items[position]
    }

    override fun isClickable(position: Int): Boolean {
        return false
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CardViewHolder {
        val viewHolder = super.onCreateViewHolder(parent, viewType)
        if (viewType == R.layout.mood_list_item_empty) {
            val container = viewHolder.itemView
                .findViewById<LinearLayout>(
                    R.id.container
                )!!
            // Empty items take a third of the list width
            container.layoutParams.width = itemWidth / 3
        }
        return viewHolder
    }

    // The view type already is the layout resource
    override fun getItemLayout(viewType: Int): Int {
        return viewType
    }
}
