/*
 * Pairs an item with the display type it is shown with.
 */
package app.card.adapter

import com.privebex.app.presentation.base.recyclerview.CardItem

data class ItemWrapper<T>(val item: T, val displayType: CardItem.DisplayType)
