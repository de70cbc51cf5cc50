/*
 * A card group whose header is optional and whose parts fall back to an empty list when items is
 * null.
 */
package app.card.adapter

import com.privebex.app.presentation.base.recyclerview.CardItem

data class SimpleCompositeCardItem<out H : CardHeaderItem?, out T : CardItem>(
    override val header: H,
    private val items: List<T>?
) : CardGroupItem<H, T> {
    override val hasHeader: Boolean
        get() = header != null
    override val parts: List<T>
        get() = items ?: emptyList()
}
