package app.card.adapter

import com.privebex.app.presentation.base.recyclerview.CardItem

/**
 * A card item with optional header that groups several parts.
 */
interface CardGroupItem<out H : CardHeaderItem?, out T : CardItem> : CardItem {
    /**
     * When true, header must be non-null, because updateItems casts it unchecked.
     */
    val hasHeader: Boolean
    val header: H?
    val parts: List<T>
}
