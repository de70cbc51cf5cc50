/*
 * Forwards both decorator calls to one CompositeCardDecoration built from a CardDecoration, an
 * ImageOutlineDecorator and a MarginCardDecorator; the constructor's top and bottom margins go
 * only to the margin decorator.
 */
package app.card.adapter

import androidx.recyclerview.widget.RecyclerView
import com.privebex.app.presentation.base.recyclerview.CardItem

class DefaultCardDecorator(
    topMargin: Int = 0,
    bottomMargin: Int = 0
) :
    CardDecorator {
    private val delegate = CompositeCardDecoration(
        CardDecoration(), ImageOutlineDecorator(), MarginCardDecorator(topMargin, bottomMargin)
    )

    override fun clearDecoration(holder: RecyclerView.ViewHolder) {
        delegate.clearDecoration(holder)
    }

    override fun applyDecoration(
        holder: RecyclerView.ViewHolder,
        position: Int,
        type: CardItem.DisplayType?
    ) {
        delegate.applyDecoration(holder, position, type)
    }
}
