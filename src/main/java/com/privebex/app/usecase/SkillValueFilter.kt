package com.privebex.app.usecase

import app.data.SkillValue
import com.privebex.app.domain.SuperskillIdentifier

/** Predicate that tells whether the given superskill belongs to the given [SkillValue]. */
class SkillValueFilter(private val value: SkillValue) : (SuperskillIdentifier) -> Boolean {

    /**
     * Only the value id is compared; the superskill id is ignored.
     */
    override fun invoke(p1: SuperskillIdentifier): Boolean {
        val (valueId, _) = p1
        return valueId == value.valueId
    }
}
