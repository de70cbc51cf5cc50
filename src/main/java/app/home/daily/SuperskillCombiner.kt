/*
 * Combines a list of superskill responses with a Subscription into a HomeDailyState for the home
 * screen. It converts each response to a SuperskillItem, using the view model's resource provider
 * for images.
 */
package app.home.daily

import app.data.Subscription
import com.privebex.app.presentation.model.SuperskillItem
import com.privebex.app.usecase.HomeDailyUseCase
import io.reactivex.functions.BiFunction

class SuperskillCombiner(val viewModel: HomeViewModel
) : BiFunction<List<HomeDailyUseCase.ResponseSuperskill>, Subscription, HomeDailyState> {
    override fun apply(
            items: List<HomeDailyUseCase.ResponseSuperskill>,
            subscription: Subscription
    ): HomeDailyState {
        val resourceProvider = viewModel.resourceProvider
        // Keeps the order and size of the input; for each id, both the thumbnail and the
        // illustration are looked up.
        val mappedItems = items.map { superskill ->
            val thumbResource = resourceProvider.getThumbResource(superskill.id)
            val illustrationResource = resourceProvider.getIllustrationResource(superskill.id)
            SuperskillItem(superskill.id, superskill.valueId, superskill.title, thumbResource,
                    illustrationResource, superskill.definition, superskill.guides,
                    superskill.available)
        }
        // The third argument is the inverse of hasFullAccess, so a subscription without full
        // access yields true.
        return HomeDailyState(false, null, !subscription.hasFullAccess, mappedItems)
    }
}
