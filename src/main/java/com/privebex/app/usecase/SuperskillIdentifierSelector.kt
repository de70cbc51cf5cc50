package com.privebex.app.usecase

import com.privebex.app.domain.SuperskillIdentifier

/** Returns the superskill id from the [SuperskillIdentifier]. */
object SuperskillIdentifierSelector : (SuperskillIdentifier) -> String {
    /**
     * Yields the second component, the superskill id, with nothing else of the identifier.
     */
    override fun invoke(p1: SuperskillIdentifier): String {
        val (_, id) = p1
        return id
    }
}
