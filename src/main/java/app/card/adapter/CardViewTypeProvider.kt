/*
 * Maps a card item and its display type to a RecyclerView view type.
 */
package app.card.adapter

import com.privebex.app.presentation.base.recyclerview.CardItem
import com.privebex.app.presentation.base.recyclerview.CardItem.DisplayType

interface CardViewTypeProvider {
    fun getViewType(cardItem: CardItem, displayType: DisplayType?): Int
}
