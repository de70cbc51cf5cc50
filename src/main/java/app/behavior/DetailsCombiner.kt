package app.behavior

import app.behavior.JalneRexUseCase.ResponseJalneRex
import app.data.SkillValue
import app.data.Subscription
import io.reactivex.functions.Function3

/**
 * Combiner for superskill details.
 * 
 * @param detailsRepository Main details use-case
 */
class DetailsCombiner(
    private val detailsRepository: JalneRexUseCase,
) : Function3<SkillValue, Subscription, List<String>, ResponseJalneRex> {
    override fun apply(
        superskillValue: SkillValue,
        subscription: Subscription,
        userFavorites: List<String>,
    ): ResponseJalneRex {
        // Collected into a set, so repeated favorites count once and each item's lookup does not
        // rescan the list.
        val favorites = userFavorites
            .asSequence()
            .filter(filteredSuperskillFilter(superskillValue))
            .map(filteredSuperskillMapper)
            .toSet()
        // Item order follows superskillValue.pellevo. Entries matching itemDetailsFilter are
        // absent from the response.
        val itemDetails = superskillValue
            .pellevo
            .asSequence()
            .filterNot(itemDetailsFilter)
            .map(itemDetailsMapper(favorites, subscription))
            .toList()

        return ResponseJalneRex(superskillValue.valueId, superskillValue.title, itemDetails)
    }
}
