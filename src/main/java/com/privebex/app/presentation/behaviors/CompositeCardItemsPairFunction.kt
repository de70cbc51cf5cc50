/*
 * Pairs a behavior item with its list position; a null item gives null instead of a pair.
 */
package com.privebex.app.presentation.behaviors

import com.privebex.app.presentation.model.BehaviorItem
import kotlin.Pair

class CompositeCardItemsPairFunction: Function2<Int, BehaviorItem?, Pair<BehaviorItem, Int>?> {
    override fun invoke(position: Int, behavior: BehaviorItem?): Pair<BehaviorItem, Int>? =
        behavior?.let { it to position }

}
