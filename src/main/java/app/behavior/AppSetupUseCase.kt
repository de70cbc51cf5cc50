/*
 * Holds the settings store, repositories and subscription manager used for app setup; beyond
 * these, the shown code defines only a fixed date constant.
 */
package app.behavior

import app.data.BehaviorRepository
import app.data.ReminderSettingsStore
import app.data.ValueRepository
import com.privebex.app.domain.SubscriptionManager
import org.threeten.bp.LocalDate

class AppSetupUseCase(
	private val preferences: ReminderSettingsStore,
	private val valueRepository: ValueRepository,
	private val specialsRepository: ValueRepository,
	private val behaviorRepository: BehaviorRepository,
	private val subscriptionManager: SubscriptionManager,
	staticDataUseCase: StaticDataUseCase
) {

	companion object {
		/**
		 * Built once, from a year and a day-of-year, when the companion is first loaded; every
		 * caller shares this same instance.
		 */
		val ENDED_SPECIALS = LocalDate.ofYearDay(2020, 31)
	}

}
