/*
 * Maps Behavior entities to and from database rows. fromCursor reads one row. toList folds rows
 * that repeat a behavior once per insight topic into one Behavior per id, with insights grouped by
 * guide id. toContentValues writes the row with the same encodings that fromCursor decodes, and
 * toInsightsContentValues builds the separate insight rows.
 */
package com.privebex.app.persistence.sqlite.mappers

import android.content.ContentValues
import android.database.Cursor
import androidx.core.content.contentValuesOf
import app.persistence.getBoolean
import app.persistence.getIntOrNull
import app.persistence.getLocalDateTime
import app.persistence.getString
import app.persistence.getStringOrNull
import app.persistence.gson
import app.persistence.toEpochMillis
import app.database.CursorMapper
import app.cache.entity.BehaviorCategoryInfo
import com.privebex.app.domain.Behavior
import com.privebex.app.domain.Mood
import com.google.gson.reflect.TypeToken

internal class BehaviorEntityMapper(
    val categoryInfoMapper: CursorMapper<BehaviorCategoryInfo>
) : CursorMapper<Behavior>() {

    /**
     * Rows of one behavior must be consecutive; an id that reappears after another id yields a
     * second Behavior. Example: rows (A,g1,t1), (A,g1,t2), (A,g2,t3), (B, no guide) give A with
     * {g1:[t1,t2], g2:[t3]} and B with empty insights. An empty cursor gives an empty list.
     */
    override fun toList(cursor: Cursor): List<Behavior> {
        val list = mutableListOf<Behavior>()
        // Consecutive rows with the same behavior id describe one behavior, one row per
        // insight guide id and topic; their topics are grouped by guide id

        cursor.use {
            val topicsByGuideId = hashMapOf<String, MutableList<String>>()
            var lastBehavior: Behavior? = null
            while (cursor.moveToNext()) {
                val behavior: Behavior = fromCursor(cursor)
                // The first row seeds lastBehavior, so the id comparison below does not flush
                // anything yet.
                if (lastBehavior == null) {
                    lastBehavior = behavior
                }
                if (lastBehavior.id != behavior.id) {
                    // toMap copies the map, so the clear() below does not empty the insights just
                    // attached.
                    list.add(lastBehavior.copy(insights = topicsByGuideId.toMap()))
                    lastBehavior = behavior
                    topicsByGuideId.clear()
                }
                // This runs after any flush, so the row's topic joins its own behavior; a row
                // without a guide id adds no topic.
                val guideId = cursor.getStringOrNull("behavior_insight_guide_id")
                if (guideId != null) {
                    val insight = cursor.getString("behavior_insight_topic")
                    val topics = topicsByGuideId[guideId]
                    if (topics != null)
                        topics.add(insight)
                    else
                        topicsByGuideId[guideId] = mutableListOf(insight)
                }
            }
            // The last behavior is never followed by a different id, so it is added here.
            if (lastBehavior != null)
                list.add(lastBehavior.copy(insights = topicsByGuideId.toMap()))
        }
        return list
    }

    override fun fromCursor(cursor: Cursor): Behavior {
        val id = cursor.getString("id")
        val valueId = cursor.getString("value_id")
        val superskillId = cursor.getString("superskill_id")
        val guideIdsString: String = cursor.getString(cursor.getColumnIndex("guide_ids"))
        // guide_ids holds a JSON array; the TypeToken keeps the List<String> element type for
        // Gson.
        val guideIds: List<String> = gson.fromJson(guideIdsString, object : TypeToken<List<String>>() {}.type)
        // A null mood column, or a value matching no Mood rawValue, gives a null mood.
        val mood = cursor.getIntOrNull("mood").let { moodValue ->
            Mood.values().firstOrNull { it.rawValue == moodValue }
        }
        val topic = cursor.getString("topic")
        val freeText = cursor.getStringOrNull("free_text")
        val currentGuideId = cursor.getStringOrNull("current_guide_id")
        val creationDate = cursor.getLocalDateTime("creation_date")
        val flags = cursor.getBoolean("flags")
        // Codes 1 to 9 mirror toContentValues; a null column or an unknown code gives a null type.
        val type: Behavior.Type? = cursor.getIntOrNull("type")?.let {
            when (it) {
                1 -> Behavior.Type.SUPERSKILL
                2 -> Behavior.Type.THINK_AHEAD
                3 -> Behavior.Type.REFLECT_BACK
                4 -> Behavior.Type.SPECIAL_REFLECT_BACK
                5 -> Behavior.Type.SPECIAL_THINK_AHEAD
                6 -> Behavior.Type.QUICK_ENTRY
                7 -> Behavior.Type.DAILY_CHECKIN_FULL
                8 -> Behavior.Type.DAILY_CHECKIN_SHORT
                9 -> Behavior.Type.FREE_ENTRY
                else -> null
            }
        }

        // The "_NULL_" marker written by toContentValues turns back into null, and a missing
        // creation date throws IllegalStateException.
        return Behavior(
            id = id,
            valueId = valueId.takeIf { it != "_NULL_" },
            superskillId = superskillId.takeIf { it != "_NULL_" },
            guideIds = guideIds,
            mood = mood,
            topic = topic,
            freeText = freeText,
            currentGuideId = currentGuideId,
            pinned = flags,
            creationDate = creationDate ?: error("Creation date not set in db"),
            type = type
        )
    }

    /**
     * Encodings must match fromCursor for a row to read back as the same Behavior; insights are
     * written separately by toInsightsContentValues.
     */
    override fun toContentValues(entity: Behavior) = contentValuesOf(
        "id" to entity.id,
        // Missing ids are stored as the "_NULL_" marker
        "value_id" to (entity.valueId ?: "_NULL_"),
        "superskill_id" to (entity.superskillId ?: "_NULL_"),
        "guide_ids" to gson.toJson(entity.guideIds),
        "mood" to entity.mood?.rawValue,
        "topic" to entity.topic,
        "free_text" to entity.freeText,
        "current_guide_id" to entity.currentGuideId,
        "creation_date" to entity.creationDate.toEpochMillis(),
        "flags" to if (entity.pinned) 1 else 0,
        "type" to when (entity.type) {
            // Any type not listed, including null, is stored as null.
            Behavior.Type.SUPERSKILL -> 1
            Behavior.Type.THINK_AHEAD -> 2
            Behavior.Type.REFLECT_BACK -> 3
            Behavior.Type.SPECIAL_REFLECT_BACK -> 4
            Behavior.Type.SPECIAL_THINK_AHEAD -> 5
            Behavior.Type.QUICK_ENTRY -> 6
            Behavior.Type.DAILY_CHECKIN_FULL -> 7
            Behavior.Type.DAILY_CHECKIN_SHORT -> 8
            Behavior.Type.FREE_ENTRY -> 9
            else -> null
        }
    )

    /**
     * Each guide's topics, paired with their index in that guide's list, pass through
     * BehaviorEntityMapperInsightsLambda built from the guide id and behavior; the results from
     * all guides form one list.
     */
    fun toInsightsContentValues(behavior: Behavior): List<ContentValues> =
        behavior.insights.flatMap { (guideId, topics) ->
            topics.withIndex().map(BehaviorEntityMapperInsightsLambda(guideId, behavior))
        }
}
