/*
 * Applies a HomeDailyState to HomeViewModel's topics and subscription flag, then disposes
 * everything held in pendingDisposables.
 */
package app.home.daily

import io.reactivex.functions.Consumer

class HomeStateConsumer(private val viewModel: HomeViewModel
) : Consumer<HomeDailyState> {
    override fun accept(homeDailyState: HomeDailyState) {
        viewModel.updateTopics(homeDailyState.items)
        viewModel.isSubscribed.set(homeDailyState.isSubscribed)
        viewModel.pendingDisposables.clear()
    }
}
