package com.privebex.app.persistence.sqlite.mappers

import com.privebex.app.domain.Behavior

class BehaviorEntityMapperInsightsLambda(
    private val insightType: String,
    private val behavior: Behavior
) : (IndexedValue<String>) -> Any {

    override fun invoke(indexedTopic: IndexedValue<String>): Any =
        indexedTopic.let { (order, topic) ->
            g.i.b.e.n(
                "behavior_id" to behavior.id,
                "guide_id" to insightType,
                "topic" to topic,
                "`order`" to order
            )
        }
}
