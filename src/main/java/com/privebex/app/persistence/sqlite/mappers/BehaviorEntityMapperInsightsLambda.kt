/*
 * Turns one indexed topic into a ContentValues row that ties this behavior's id and the insight
 * type, stored as guide_id, to the topic and its position, so it can be mapped over an indexed
 * list of topics.
 */
package com.privebex.app.persistence.sqlite.mappers

import android.content.ContentValues
import androidx.core.content.contentValuesOf
import com.privebex.app.domain.Behavior

class BehaviorEntityMapperInsightsLambda(
    private val insightType: String,
    private val behavior: Behavior
) : (IndexedValue<String>) -> ContentValues {

    /**
     * The index is stored under a back-quoted `order` key because ORDER is an SQL keyword; for
     * example, index 2 in the topic list is written as order 2.
     */
    override fun invoke(indexedTopic: IndexedValue<String>): ContentValues =
        indexedTopic.let { (order, topic) ->
            contentValuesOf(
                "behavior_id" to behavior.id,
                "guide_id" to insightType,
                "topic" to topic,
                "`order`" to order
            )
        }
}
