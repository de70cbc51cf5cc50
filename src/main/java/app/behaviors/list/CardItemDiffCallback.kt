package app.behaviors.list

import com.privebex.app.presentation.model.BehaviorItem
import g.v.b.l_2

class CardItemDiffCallback(private val delegate: l_2.d<Any>) : l_2.d<Any>() {
    override fun a(oldItem: Any, newItem: Any): Boolean = when {
        oldItem is BehaviorItem && newItem is BehaviorItem -> delegate.a(oldItem, newItem)
        oldItem is BehaviorGroupHeader && newItem is BehaviorGroupHeader -> oldItem == newItem
        else -> oldItem == newItem
    }

    /**
     * Headers with equal titles count as the same item, so a changed date shows up as a content
     * change.
     */
    override fun b(oldItem: Any, newItem: Any): Boolean = when {
        oldItem is BehaviorItem && newItem is BehaviorItem -> delegate.b(oldItem, newItem)
        oldItem is BehaviorGroupHeader && newItem is BehaviorGroupHeader -> oldItem.title == newItem.title
        else -> oldItem == newItem
    }
}
