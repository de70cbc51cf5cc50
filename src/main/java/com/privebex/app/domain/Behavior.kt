/*
 * Defines an immutable record that ties a topic to an optional value, superskill, mood and guides.
 * It also holds per-guide insight lists and string categories, and fills id with a random UUID and
 * creationDate with the current time when they are not given.
 */
package com.privebex.app.domain

import org.threeten.bp.LocalDateTime
import java.util.UUID

/**
 * currentGuideId defaults to the first guide id that is not yet a key in insights. For example,
 * guideIds [a, b] with insights for a gives b. It is null when the list is empty or every guide
 * has insights.
 */
data class Behavior(
    val id: String = UUID.randomUUID().toString(),
    val valueId: String?,
    val superskillId: String?,
    val guideIds: List<String>,
    val mood: Mood? = null,
    val topic: String,
    val freeText: String? = null,
    val insights: Map<String, List<String>> = emptyMap(),
    val currentGuideId: String? = guideIds.firstOrNull { it !in insights },
    val pinned: Boolean = false,
    val creationDate: LocalDateTime = LocalDateTime.now(),
    val categories: Map<String, String> = emptyMap(),
    val type: Type? = null
) {

    enum class Type {
        SUPERSKILL,
        THINK_AHEAD,
        REFLECT_BACK,
        SPECIAL_THINK_AHEAD,
        SPECIAL_REFLECT_BACK,
        QUICK_ENTRY,
        DAILY_CHECKIN_FULL,
        DAILY_CHECKIN_SHORT,
        APP_VERSION_16,
        FREE_ENTRY
    }

    companion object

}
