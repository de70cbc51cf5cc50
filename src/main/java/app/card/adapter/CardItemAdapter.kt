package app.card.adapter

import androidx.recyclerview.widget.RecyclerView
import com.privebex.app.presentation.base.recyclerview.CardItem
import com.privebex.app.presentation.base.recyclerview.CardItem.DisplayType

/**
 * An item adapter that decorates card items by their display type.
 */
open class CardItemAdapter<H : Any, T : CardItem>(
    footerLayoutId: Int,
    headerLayoutId: Int,
    emptyViewEnabled: Boolean,
    val viewTypeProvider: CardViewTypeProvider,
    val viewHolderDecoration: CardDecorator
) : DecoratedRecyclerViewAdapter<H, T, Any>(
    headerViewType = headerLayoutId,
    footerViewType = footerLayoutId
) {

    /**
     * Adapter positions include the header, so its count is subtracted to index items2. Header
     * positions, positions past the items (the footer) and NO_POSITION give null.
     */
    fun getDisplayType(position: Int): DisplayType? =
        if (position != RecyclerView.NO_POSITION && !isHeaderPosition(position) &&
            position - header.count < (this as CardListAdapter<*>).items2.size) {
            (this as CardListAdapter<*>).items2[position - header.count].displayType
        } else {
            null
        }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        // Base binding runs first, so decoration is applied on top of the bound view.
        super.onBindViewHolder(holder, position)        //standard adapter behavior

        val displayType = getDisplayType(position)
        viewHolderDecoration.applyDecoration(holder, position, displayType)
    }

    override fun onViewRecycled(holder: CardViewHolder) {
        // Decoration is undone before the base adapter clears the holder.
        viewHolderDecoration.clearDecoration(holder)
        super.onViewRecycled(holder)           //standard list adapter behavior
    }

    /**
     * Final so the view type always reflects both the item and its display type.
     */
    final override fun getDefaultViewType(position: Int): Int {
        val item: CardItem = getItem(position) as CardItem
        val displayType = getDisplayType(position)
        return viewTypeProvider.getViewType(item, displayType)
    }
}
