/*
 * Flattens submitted card items into display rows, each wrapped with a display type, and updates
 * the RecyclerView through a diff. A grouped item expands into an optional header row plus one row
 * per part, and each part's place in the group picks its card shape. items2 and the inherited
 * items list are replaced together, so both keep the same length and order.
 */
package app.card.adapter

import androidx.recyclerview.widget.DiffUtil
import app.fennebex.touts.SpecialToutViewModel
import com.privebex.app.presentation.base.recyclerview.CardItem
import com.privebex.app.presentation.base.recyclerview.CardItem.DisplayType

open class CardListAdapter<H : Any>(
    footerLayoutId: Int,
    headerLayoutId: Int,
    emptyViewEnabled: Boolean,
    viewTypeProvider: CardViewTypeProvider,
    viewHolderDecoration: CardDecorator
) : CardItemAdapter<H, CardItem>(
    footerLayoutId,
    headerLayoutId,
    emptyViewEnabled,
    viewTypeProvider,
    viewHolderDecoration
) {
    /**
     * The internal items as [ItemWrapper]s.
     */
    var items2: MutableList<ItemWrapper<CardItem>> = mutableListOf()

    @Suppress("UNCHECKED_CAST")
    override fun submitList(newItems: Collection<CardItem>?) {
        // create card wrapper items
        val cardType = DisplayType.CARD
        val headerType = DisplayType.CARD_HEADER
        val displayItems = mutableListOf<ItemWrapper<CardItem>>()
        for (item in newItems.orEmpty()) {
            // Branch order matters, because an item matching several types takes the first match:
            // a CardHeaderItem that is also a group becomes a single header row.
            when (item) {
                is CardHeaderItem ->
                    displayItems
                        .add(ItemWrapper(item, headerType))
                is SpecialToutViewModel ->
                    displayItems
                        .add(ItemWrapper(item, DisplayType.CUSTOM))
                is CardGroupItem<*, *> -> {
                    // The cast throws if hasHeader is true while header is null.
                    if (item.hasHeader) {
                        displayItems
                            .add(ItemWrapper(item.header as CardItem, headerType))
                    }

                    val count = item.parts.size
                    val parts = item.parts
                    parts
                        .forEachIndexed { partIndex, part ->
                            var partType: DisplayType = when {
                                // Three parts give TOP, MIDDLE, BOTTOM; two parts give TOP,
                                // BOTTOM; a single part is a plain CARD; a group with no parts
                                // adds no part rows.
                                count == 1 -> cardType
                                partIndex == 0 -> DisplayType.CARD_PART_TOP
                                partIndex == count - 1 -> DisplayType.CARD_PART_BOTTOM
                                else -> DisplayType.CARD_PART_MIDDLE
                            }
                            displayItems.add(ItemWrapper(part, partType)) }
                }
                else ->
                    displayItems
                        .add(ItemWrapper(item, cardType))
            }
        }

        // The diff runs before items2 is cleared, because the callback reads the old list object
        // directly. Header and footer counts offset the compared positions.
        val recyclerDiffUtil =
            DiffUtil.calculateDiff(
                DecoratedRecyclerViewAdapter.DiffCallback(
                    items2,
                    displayItems,
                    CardDiffCallback(this),
                    header.count,
                    footer.count
                )
            )

        // set cached data
        items2.clear()
        items2.addAll(displayItems)
        items.clear()
        items.addAll(items2.map { it.item })

        recyclerDiffUtil.dispatchUpdatesTo(this@CardListAdapter)
    }
}
