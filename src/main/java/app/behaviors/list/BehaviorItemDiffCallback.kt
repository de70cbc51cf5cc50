package app.behaviors.list

import com.privebex.app.presentation.model.BehaviorItem
import androidx.recyclerview.widget.DiffUtil

class BehaviorItemDiffCallback : DiffUtil.ItemCallback<Any>() {

    /**
     * areContentsTheSame compares whole items and areItemsTheSame compares only behaviorId; any other input type fails the casts.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        oldItem as BehaviorItem
        newItem as BehaviorItem
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        oldItem as BehaviorItem
        newItem as BehaviorItem
        return oldItem.behaviorId == newItem.behaviorId
    }
}
