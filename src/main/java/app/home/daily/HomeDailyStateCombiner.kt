/*
 * Merges the same-day flag, last check-in feeling id and subscription into HomeDailyState.
 * isSubscribed is set to the negation of hasFullAccess, so full access gives false.
 */
package app.home.daily

import app.data.Subscription
import io.reactivex.functions.Function3

object HomeDailyStateCombiner : Function3<Boolean, String, Subscription, HomeDailyState> {
    override fun apply(isBehaviorCreatedToday: Boolean, lastDailyCheckinFeelingId: String, subscription: Subscription): HomeDailyState {
        return HomeDailyState(
                isBehaviorCreatedToday,
                lastDailyCheckinFeelingId,
                !subscription.hasFullAccess
        )
    }
}
