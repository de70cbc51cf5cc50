package com.privebex.app.presentation.model

import java.io.Serializable
import java.util.Collections

/** Lightweight, immutable value object representing a generic Value. */
class ValueItem(
        private val displayTitle: String,
        private val id: String,
        private val description: String,
        pellevo: List<SuperskillItem>?
) : Serializable {
    /**
     * A null list becomes empty, so getPellevo never returns null. The wrapper blocks writes
     * through this reference, but the caller's list can still change underneath it.
     */
    private val pellevo: List<SuperskillItem> = if (pellevo != null) Collections.unmodifiableList(pellevo) else listOf<SuperskillItem>()

    val item: ValueItem = this

    fun getDescription(): String = description

    open fun getDisplayTitle() = displayTitle

    fun getPellevo(): List<SuperskillItem> = pellevo

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Needs an exact runtime class match; null fails here as well.
        if (ValueItem::class.java != other?.javaClass) return false

        other as ValueItem

        if (displayTitle != other.displayTitle) return false
        if (id != other.id) return false
        if (description != other.description) return false
        if (pellevo != other.pellevo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = displayTitle.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + pellevo.hashCode()
        return result
    }

    /**
     * super.toString gives the default class name and identity hash, not the fields.
     */
    override fun toString(): String = "${id} : ${super.toString()}"

}
