/*
 * Adds extra top and bottom margins to a card's item view by display type and records each added
 * amount in a view tag, so clearDecoration can subtract exactly what was added. A whole CARD gets
 * both margins, CARD_PART_TOP only the top and CARD_PART_BOTTOM only the bottom; views whose
 * layout params carry no margins are untouched.
 */
package app.card.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.privebex.app.R
import com.privebex.app.presentation.base.recyclerview.CardItem

class MarginCardDecorator(private val topMargin: Int, private val bottomMargin: Int) :
    CardDecorator {
    override fun clearDecoration(holder: RecyclerView.ViewHolder) {
        val view = holder.itemView
        (view.layoutParams as? ViewGroup.MarginLayoutParams)
            ?.also {
                (view.getTag(R.id.bottomMarginExtra) as Int?)?.also { margin ->
                    it.bottomMargin -= margin
                }
                (view.getTag(R.id.topMarginExtra) as Int?)?.also { margin ->
                    it.topMargin -= margin
                }
                // Clearing the tags keeps a second clear from subtracting again.
                view.setTag(R.id.bottomMarginExtra, null)
                view.setTag(R.id.topMarginExtra, null)
            }
    }

    override fun applyDecoration(
        holder: RecyclerView.ViewHolder,
        position: Int,
        type: CardItem.DisplayType?
    ) {
        val view = holder.itemView
        (view.layoutParams as? ViewGroup.MarginLayoutParams)
            ?.also {
                if (type == CardItem.DisplayType.CARD_PART_TOP || type == CardItem.DisplayType.CARD) {
                    // E.g. a top margin of 4 with topMargin 8 becomes 12; a later clear returns it
                    // to 4.
                    it.topMargin += topMargin
                    view.setTag(R.id.topMarginExtra, topMargin)
                }
                if (type == CardItem.DisplayType.CARD_PART_BOTTOM || type == CardItem.DisplayType.CARD) {
                    it.bottomMargin += bottomMargin
                    view.setTag(R.id.bottomMarginExtra, bottomMargin)
                }
            }
    }
}
