/*
 * For each HomeDailyState, it first writes the quick-entry and subscription flags into
 * HomeViewModel. It then returns the topics-for-you request for that state's feeling id,
 * subscribed on the IO scheduler.
 */
package app.home.daily

import com.privebex.app.usecase.HomeDailyUseCase
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class HomeDailyStateMapper(private val viewModel: HomeViewModel) : Function<HomeDailyState, Observable<List<HomeDailyUseCase.ResponseSuperskill>>> {
    override fun apply(t: HomeDailyState): Observable<List<HomeDailyUseCase.ResponseSuperskill>> {
        viewModel.updateQuickEntry(t.isBehaviorCreatedToday)
        viewModel.isSubscribed.set(t.isSubscribed)

        return viewModel.homeDailyUseCase.getTopicsForYou(t.lastDailyCheckinFeelingId)
                .subscribeOn(Schedulers.io())
    }
}
