/*
 * Holds the value repository and subscription manager, and defines the three-level response model:
 * a value set holds values, and each value holds its pellevo as ResponseSuperskill entries.
 */
package app.behavior

import app.data.Guide
import app.data.ValueRepository
import com.privebex.app.domain.SubscriptionManager

class ValueSetsSource internal constructor(
    val valueRepository: ValueRepository,
    val subscriptionManager: SubscriptionManager
) {

    data class ResponseValueSet(
        val id: String,
        val title: String,
        val values: List<ResponseValue>
    )

    data class ResponseValue(
        val id: String,
        val title: String,
        val description: String,
        val pellevo: List<ResponseSuperskill>
    )

    /**
     * One superskill as shown; valueId links it to its parent value, and ValueSetCombiner sets
     * available from the subscription.
     */
    data class ResponseSuperskill(
        val valueId: String,
        val id: String,
        val title: String,
        val definition: String,
        val question: String,
        val guides: List<Guide>,
        val available: Boolean
    )
}
