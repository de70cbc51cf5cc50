/*
 * Forwards each apply and clear call to every wrapped decorator, in the order they were passed.
 * Clearing uses that same order, not the reverse, so several decorations stack on one holder.
 */
package app.card.adapter

import androidx.recyclerview.widget.RecyclerView
import com.privebex.app.presentation.base.recyclerview.CardItem.DisplayType

/**
 * A composite view holder decorator delegating to multiple delegates.
 */
class CompositeCardDecoration(vararg val decorations: CardDecorator) : CardDecorator {

    override fun clearDecoration(holder: RecyclerView.ViewHolder) {
        decorations.forEach { it.clearDecoration(holder) }
    }

    override fun applyDecoration(
        holder: RecyclerView.ViewHolder,
        position: Int,
        type: DisplayType?
    ) {
        decorations.forEach { it.applyDecoration(holder, position, type) }
    }
}
