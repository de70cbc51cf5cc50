package app.jalnerex

import androidx.recyclerview.widget.DiffUtil

/**
 * b ignores favourite and lock state, which only a compares.
 */
class SuperskillItemDiffCallback : DiffUtil.ItemCallback<SuperskillItemViewModel>() {
    override fun areItemsTheSame(oldItem: SuperskillItemViewModel, newItem: SuperskillItemViewModel): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: SuperskillItemViewModel, newItem: SuperskillItemViewModel): Boolean = oldItem.valueId == newItem.valueId && oldItem.title == newItem.title
}
