package app.home.daily

import com.privebex.app.presentation.model.SuperskillItem
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class HomeDailyStateMapper(private val viewModel: HomeViewModel) : Function<HomeDailyState, Observable<List<SuperskillItem>>> {
    /**
     * This runs on every new state and updates the view model before returning the board query.
     * Under switchMap only the latest query stays subscribed.
     */
    override fun apply(t: HomeDailyState): Observable<List<SuperskillItem>> {
        viewModel.updateQuickEntry(t.isBehaviorCreatedToday)
        viewModel.isLoading.V(t.isSubscribed)

        return viewModel.homeDailyUseCase.getBoardItemsAsCategories(t.lastDailyCheckinFeelingId)
                .subscribeOn(Schedulers.io())
    }
}
