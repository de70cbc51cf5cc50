/*
 * Diff callback that treats two items as the same, and unchanged, only when they are equal.
 */
package app.card.adapter

import androidx.recyclerview.widget.DiffUtil

class EqualityItemCallback<T : Any> : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem == newItem

    override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
}
