/*
 * Holds the home screen inputs; items stays empty when built by HomeDailyStateCombiner.
 */
package app.home.daily

import com.privebex.app.presentation.model.SuperskillItem

data class HomeDailyState(
        val isBehaviorCreatedToday: Boolean,
        val lastDailyCheckinFeelingId: String?,
        val isSubscribed: Boolean,
        val items: List<SuperskillItem> = emptyList()
)
