/*
 * Turns a Superskill into item details, marking favorite status, subscription availability and its
 * visible guides' questions.
 */
package com.privebex.app.usecase

import app.behavior.JalneRexUseCase.ResponseSuperskillItemDetails
import app.data.Subscription
import app.data.Superskill

/** Maps a [Superskill] to an [ResponseSuperskillItemDetails] */
class ItemDetailsMapper(private val favorites: Set<String>, private val subscription: Subscription) :
    (Superskill) -> ResponseSuperskillItemDetails {

    /**
     * Favorites are matched on the superskill id alone, while availability also uses the value id.
     */
    override fun invoke(p1: Superskill): ResponseSuperskillItemDetails {
        return ResponseSuperskillItemDetails(p1.id, p1.title, p1.definition, p1.id in favorites,
                subscription.includes(p1.valueId, p1.id), p1.getVisibleGuides().map { it.question })
    }
}
