/*
 * Compares list entries by kind. Pairs of behavior items go to the wrapped callback, pairs of
 * group headers are compared directly, and mixed or other pairs fall back to equals.
 */
package app.behaviors.list

import com.privebex.app.presentation.model.BehaviorItem
import androidx.recyclerview.widget.DiffUtil

class CardItemDiffCallback(private val delegate: DiffUtil.ItemCallback<Any>) : DiffUtil.ItemCallback<Any>() {
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = when {
        oldItem is BehaviorItem && newItem is BehaviorItem -> delegate.areContentsTheSame(oldItem, newItem)
        oldItem is BehaviorGroupHeader && newItem is BehaviorGroupHeader -> oldItem == newItem
        else -> oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = when {
        oldItem is BehaviorItem && newItem is BehaviorItem -> delegate.areItemsTheSame(oldItem, newItem)
        // Headers count as the same entry by title alone, while contents compare title and date. A
        // header whose date changed is therefore updated in place rather than replaced.
        oldItem is BehaviorGroupHeader && newItem is BehaviorGroupHeader -> oldItem.title == newItem.title
        else -> oldItem == newItem
    }
}
