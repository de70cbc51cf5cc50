/*
 * Holds the display data for one behavior card as an immutable, serializable CardItem, and renders
 * the creation date through a formatting function supplied by the caller. Equality and hashing
 * cover every constructor field, including that function.
 */
package com.privebex.app.presentation.model

import com.privebex.app.domain.Behavior
import com.privebex.app.domain.Mood
import com.privebex.app.presentation.base.recyclerview.CardItem
import java.io.Serializable
import org.threeten.bp.LocalDateTime

/** An immutable view model for behavior card. */
class BehaviorItem(
    val behaviorId: String,
    val mood: Mood?,
    val topic: String,
    val superskillThumb: Int,
    val superskillTitle: String,
    val hasSuperskill: Boolean,
    val creationDate: LocalDateTime,
    val pinned: Boolean,
    val type: Behavior.Type?,
    private val creationDateFormat: (LocalDateTime) -> String
) : Serializable, CardItem {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is BehaviorItem) {
            // The formatter is compared too, so two items built with distinct lambda instances can
            // be unequal even when all other fields match.
            if ((behaviorId == other.behaviorId)
                && (mood == other.mood)
                && (topic == other.topic)
                && (superskillThumb == other.superskillThumb)
                && (superskillTitle == other.superskillTitle)
                && (hasSuperskill == other.hasSuperskill)
                && (creationDate == other.creationDate)
                && (pinned == other.pinned)
                && (type == other.type)
                && (creationDateFormat == other.creationDateFormat)
                ) {
                return true
            }

        }
        return false
    }

    /**
     * Mixes the same ten fields as equals with the multiplier 31, so equal items hash alike; a
     * null mood or type adds 0, and each Boolean adds 1 or 0.
     */
    override fun hashCode(): Int {
        var result = behaviorId.hashCode()
        result = 31 * result + (mood?.hashCode() ?: 0)
        result = 31 * result + topic.hashCode()
        result = 31 * result + superskillThumb
        result = 31 * result + superskillTitle.hashCode()
        result = 31 * result + (if (hasSuperskill) 1 else 0)
        result = 31 * result + creationDate.hashCode()
        result = 31 * result + (if (pinned) 1 else 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + creationDateFormat.hashCode()
        return result
    }

    /** @return creation date formatted by [creationDateFormat]. */
    fun formatCreationDate() = creationDateFormat(creationDate)

    /**
     * Shows only the id and the creation date, so items that differ in other fields print alike.
     */
    override fun toString(): String = "{${behaviorId} / ${creationDate}}"
}
