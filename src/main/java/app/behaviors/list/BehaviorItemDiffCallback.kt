package app.behaviors.list

import com.privebex.app.presentation.model.BehaviorItem
import g.v.b.l_2

class BehaviorItemDiffCallback : l_2.d<Any>() {

    /**
     * a compares whole items and b compares only behaviorId; any other input type fails the casts.
     */
    override fun a(oldItem: Any, newItem: Any): Boolean {
        oldItem as BehaviorItem
        newItem as BehaviorItem
        return oldItem == newItem
    }

    override fun b(oldItem: Any, newItem: Any): Boolean {
        oldItem as BehaviorItem
        newItem as BehaviorItem
        return oldItem.behaviorId == newItem.behaviorId
    }
}
