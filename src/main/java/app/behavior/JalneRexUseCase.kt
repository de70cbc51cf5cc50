package app.behavior

import app.data.ReminderSettingsStore
import app.data.ValueRepository
import com.privebex.app.domain.SubscriptionManager

/**
 * Use-case for superskill details.
 */
class JalneRexUseCase(
    val valueRepository: ValueRepository,
    val subscriptionManager: SubscriptionManager,
    val userPreferences: ReminderSettingsStore,
) {
    
    /**
     * Built by DetailsCombiner. valueId and valueTitle come from the SkillValue, and itemDetails
     * keep the order of its pellevo after itemDetailsFilter removes entries.
     */
    data class ResponseJalneRex(
        val valueId: String,
        val valueTitle: String,
        val itemDetails: List<ResponseSuperskillItemDetails>,
    )
    
    /**
     * Response for superskill item details.
     * 
     * @param superskillId Superskill identifier
     * @param superskillTitle Superskill title
     * @param superskillDefinition Superskill definition
     * @param favorite Whether the superskill is a favorite
     * @param available Whether the superskill is available
     * @param questions List of questions
     */
    data class ResponseSuperskillItemDetails(
        val superskillId: String,
        val superskillTitle: String,
        val superskillDefinition: String,
        val favorite: Boolean,
        val available: Boolean,
        val questions: List<String>,
    )
}
