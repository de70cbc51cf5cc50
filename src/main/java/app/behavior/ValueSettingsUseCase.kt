/*
 * Keeps the value repository, reminder settings store and subscription manager private; the class
 * has no body.
 */
package app.behavior

import app.data.ReminderSettingsStore
import app.data.ValueRepository
import com.privebex.app.domain.SubscriptionManager

class ValueSettingsUseCase(
	private val valueRepository: ValueRepository,
	private val userPreferences: ReminderSettingsStore,
	private val subscriptionManager: SubscriptionManager
)
