/*
 * List adapter for superskill items, built on the shared decorated adapter with one item layout
 * and SuperskillItemDiffCallback. Each row inflated from the item layout gets its own nested
 * adapter on the binding's recyclerView, using the question item layout.
 */
package app.jalnerex

import android.view.ViewGroup
import app.card.adapter.CardViewHolder
import app.card.adapter.DecoratedRecyclerViewAdapter
import com.privebex.app.R
import app.databinding2.SkillListBinding

class SuperskillListAdapter : DecoratedRecyclerViewAdapter<Any, SuperskillItemViewModel, Any>(

    R.layout.superskill_details_list_item,
    diffItemCallback = SuperskillItemDiffCallback()
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val viewHolder = super.onCreateViewHolder(parent, viewType)
        when (viewType) {
            // The binding cast is made only for this layout; any other view type is returned
            // unchanged.
            R.layout.superskill_details_list_item -> {
                (viewHolder.binding as SkillListBinding).recyclerView.adapter = DecoratedRecyclerViewAdapter<Any, Any, Any>(
                        R.layout.superskill_details_question_item
                )
            }
        }
        return viewHolder
    }
}
