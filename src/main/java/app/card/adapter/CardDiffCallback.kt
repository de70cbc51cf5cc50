/*
 * Adapts the adapter's diffItemCallback to wrapped rows. A row counts as the same item only if its
 * display type is unchanged too, so a card that turns from single into a top part is replaced,
 * while content checks ignore the type.
 */
package app.card.adapter

import androidx.recyclerview.widget.DiffUtil
import com.privebex.app.presentation.base.recyclerview.CardItem

/**
 * A diff callback comparing [ItemWrapper]s.
 */
class CardDiffCallback(private val adapter: CardListAdapter<*>) :
    DiffUtil.ItemCallback<ItemWrapper<CardItem>>() {
    override fun areItemsTheSame(oldItem: ItemWrapper<CardItem>, newItem: ItemWrapper<CardItem>): Boolean {
        return adapter.diffItemCallback.areItemsTheSame(oldItem.item, newItem.item)
                && oldItem.displayType == newItem.displayType
    }

    override fun areContentsTheSame(oldItem: ItemWrapper<CardItem>, newItem: ItemWrapper<CardItem>): Boolean {
        return adapter.diffItemCallback.areContentsTheSame(oldItem.item, newItem.item)
    }
}
