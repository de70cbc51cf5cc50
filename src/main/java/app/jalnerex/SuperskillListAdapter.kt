package app.jalnerex

import android.view.ViewGroup
import app.card.adapter.CardViewHolder
import app.card.adapter.DecoratedRecyclerViewAdapter
import com.privebex.app.R
import com.privebex.app.databinding.JalneRexListItemBinding

class SuperskillListAdapter : DecoratedRecyclerViewAdapter<SuperskillItemViewModel>(

    R.layout.superskill_details_list_item,
    diffItemCallback = SuperskillItemDiffCallback()
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val viewHolder = super.onCreateViewHolder(parent, viewType)
        // Each list-item row gets its own nested adapter for the question layout, attached once
        // when the holder is created, not on every bind.
        when (viewType) {
            R.layout.superskill_details_list_item -> {
                (viewHolder.binding as JalneRexListItemBinding).recyclerView.adapter = DecoratedRecyclerViewAdapter<Any>(
                        R.layout.superskill_details_question_item
                )
            }
        }
        return viewHolder
    }
}
