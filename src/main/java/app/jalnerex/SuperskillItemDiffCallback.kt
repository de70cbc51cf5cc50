package app.jalnerex

import androidx.recyclerview.widget.DiffUtil

/**
 * a ignores favourite and lock state, which only b compares.
 */
class SuperskillItemDiffCallback : DiffUtil.ItemCallback<SuperskillItemViewModel>() {
    override fun areItemsTheSame(oldItem: SuperskillItemViewModel, newItem: SuperskillItemViewModel): Boolean = oldItem.valueId == newItem.valueId && oldItem.title == newItem.title

    override fun areContentsTheSame(oldItem: SuperskillItemViewModel, newItem: SuperskillItemViewModel): Boolean = oldItem == newItem
}
