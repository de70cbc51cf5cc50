/*
 * Exposes the value repository, settings store and subscription manager, and defines the shapes
 * that ValueMapper produces: a value together with its list of superskills.
 */
package app.behavior

import app.data.Guide
import app.data.ValueRepository
import app.data.ReminderSettingsStore
import com.privebex.app.domain.SubscriptionManager

class ValueUseCase(
	val valueRepository: ValueRepository,
	val userPreferences: ReminderSettingsStore,
	val subscriptionManager: SubscriptionManager
) {

	/**
	 * pellevo keeps the value's own order; ValueMapper neither filters nor sorts it.
	 */
	data class ResponseValue(
		val id: String,
		val title: String,
		val description: String,
		val pellevo: List<ResponseSuperskill>
	)

	/**
	 * Compared with SuperskillUseCase.ResponseSuperskill, this row has no value title and no
	 * think-ahead or reflect-back titles, but it adds dailyReflectionInspiration; favorite and
	 * available are set by ValueMapper.
	 */
	data class ResponseSuperskill(
		val valueId: String,
		val id: String,
		val title: String,
		val definition: String,
		val question: String,
		val hint: String,
		val guides: List<Guide>,
		val dailyReflectionInspiration: String,
		val inspirationTexts: List<String>,
		val appreciation: String,
		val favorite: Boolean,
		val available: Boolean
	)

}
