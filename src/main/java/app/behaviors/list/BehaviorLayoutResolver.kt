/*
 * Maps a card item to a layout resource id, which also serves as its view type. The branches are
 * tried in order and the first match wins, so order decides overlaps.
 */
package app.behaviors.list

import app.card.adapter.CardViewTypeProvider
import com.privebex.app.R
import com.privebex.app.domain.Behavior
import com.privebex.app.presentation.base.recyclerview.CardItem
import com.privebex.app.presentation.model.BehaviorItem

// Layout resolving
class BehaviorLayoutResolver : CardViewTypeProvider {
    override fun getViewType(item: CardItem, type: CardItem.DisplayType?): Int {
        return when {
            // The header display type is checked first and overrides whatever the item is.
            type == CardItem.DisplayType.CARD_HEADER ->
                R.layout.behaviors_group_header_list_item
            // The mood check comes before the type checks, so a QUICK_ENTRY item with a mood and
            // no superskill gets the mood layout, not the quick-entry one.
            item is BehaviorItem && item.mood != null &&
                    !item.hasSuperskill -> R.layout.behaviors_list_item_with_mood
            item is BehaviorItem && (
                    item.type == Behavior.Type.QUICK_ENTRY ||
                            item.type == Behavior.Type.DAILY_CHECKIN_SHORT
                    )-> R.layout.behaviors_quick_entry_list_item
            item is BehaviorItem &&
                    item.type == Behavior.Type.FREE_ENTRY-> R.layout.behaviors_free_entry_list_item
            // Non-behavior items without the header type, and behavior items matching none of the
            // branches, fall through to the default layout.
            item is BehaviorItem && (
                    item.type == Behavior.Type.SPECIAL_THINK_AHEAD ||
                            item.type == Behavior.Type.SPECIAL_REFLECT_BACK
                    ) -> R.layout.behaviors_nyspecial_list_item
            else -> R.layout.behaviors_list_item
        }
    }
}
