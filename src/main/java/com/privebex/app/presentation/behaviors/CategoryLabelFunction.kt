/*
 * Gives the section label for a list row: pinned behaviors share the adapter's pinned label, and
 * others get the adapter's date-range text from today to their creation date.
 */
package com.privebex.app.presentation.behaviors

import com.privebex.app.presentation.model.BehaviorItem
import app.behaviors.list.BehaviorListAdapter
import kotlin.Pair
import org.threeten.bp.LocalDateTime

class CategoryLabelFunction(private val adapter: BehaviorListAdapter,
                            private val today: LocalDateTime) : Function1<Pair<BehaviorItem, Int>, String?> {

    override fun invoke(data: Pair<BehaviorItem, Int>): String? {
        // The position half of the pair is not used.
        val (item, _) = data
        return if (item.pinned) {
            adapter.pinnedLabel
        } else {
            adapter.dateRangeFormatter.formatRange(today, item.creationDate)
        }
    }
}
