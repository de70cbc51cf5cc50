/*
 * Builds one ResponseJalneRex from a skill value, the subscription and the user's favorite
 * identifiers, serving as an RxJava Function3 zipper. Favorites are narrowed by SkillValueFilter
 * and projected by SuperskillIdentifierSelector into a set, which ItemDetailsMapper then uses
 * together with the subscription to turn each remaining pellevo entry into item details.
 */
package app.behavior

import app.behavior.JalneRexUseCase.ResponseJalneRex
import app.data.SkillValue
import app.data.Subscription
import com.privebex.app.domain.SuperskillIdentifier
import com.privebex.app.usecase.ItemDetailsMapper
import com.privebex.app.usecase.ObsoleteSelector
import com.privebex.app.usecase.SkillValueFilter
import com.privebex.app.usecase.SuperskillIdentifierSelector
import io.reactivex.functions.Function3

/**
 * Combiner for superskill details.
 * 
 * @param detailsRepository Main details use-case
 */
class DetailsCombiner(
    private val detailsRepository: JalneRexUseCase,
) : Function3<SkillValue, Subscription, List<SuperskillIdentifier>, ResponseJalneRex> {
    override fun apply(
        superskillValue: SkillValue,
        subscription: Subscription,
        userFavorites: List<SuperskillIdentifier>,
    ): ResponseJalneRex {
        // Duplicate identifiers collapse in the set, and an empty favorites list gives an empty
        // set.
        val favorites = userFavorites
            .asSequence()
            .filter(SkillValueFilter(superskillValue))
            .map(SuperskillIdentifierSelector)
            .toSet()
        // Item order follows superskillValue.pellevo. Entries matching ObsoleteSelector are
        // absent from the response.
        val itemDetails = superskillValue
            .pellevo
            .asSequence()
            .filterNot(ObsoleteSelector)
            .map(ItemDetailsMapper(favorites, subscription))
            .toList()

        // An empty pellevo gives an empty itemDetails list rather than an error.
        return ResponseJalneRex(superskillValue.valueId, superskillValue.title, itemDetails)
    }
}
