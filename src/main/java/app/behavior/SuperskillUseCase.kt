/*
 * Holds the sources that a superskill list needs and defines ResponseSuperskill, the flat row that
 * SuperskillCombiner builds and AvailabilityComparator orders.
 */
package app.behavior

import app.data.SuperskillDataSource
import app.data.Guide
import app.data.ValueRepository
import app.data.ReminderSettingsStore
import com.privebex.app.domain.SubscriptionManager

class SuperskillUseCase(
	val valueRepository: ValueRepository,
	val userPreferences: ReminderSettingsStore,
	val superskillCategoryRepository: SuperskillDataSource,
	val subscriptionManager: SubscriptionManager
) {

	/**
	 * thinkAheadTitle and reflectBackTitle may be null; valueTitle, favorite and available are
	 * filled in by SuperskillCombiner from the owning value, the favorites list and the
	 * subscription.
	 */
	data class ResponseSuperskill(
		val valueId: String,
		val id: String,
		val title: String,
		val thinkAheadTitle: String?,
		val reflectBackTitle: String?,
		val valueTitle: String,
		val definition: String,
		val question: String,
		val hint: String,
		val guides: List<Guide>,
		val inspirationTexts: List<String>,
		val appreciation: String,
		val favorite: Boolean,
		val available: Boolean
	)

}
