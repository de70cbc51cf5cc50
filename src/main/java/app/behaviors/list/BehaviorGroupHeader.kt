/*
 * Holds a group header's title and date as a card header item.
 */
package app.behaviors.list

import app.card.adapter.CardHeaderItem
import org.threeten.bp.LocalDateTime

data class BehaviorGroupHeader(
        val title: String,
        val date: LocalDateTime
) : CardHeaderItem
