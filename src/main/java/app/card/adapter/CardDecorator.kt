/*
 * A decorator adds styling to a row holder by position and display type, and can remove it again.
 */
package app.card.adapter

import androidx.recyclerview.widget.RecyclerView
import com.privebex.app.presentation.base.recyclerview.CardItem

interface CardDecorator {
    fun clearDecoration(holder: RecyclerView.ViewHolder)
    fun applyDecoration(
        holder: RecyclerView.ViewHolder,
        position: Int,
        type: CardItem.DisplayType?
    )
}
