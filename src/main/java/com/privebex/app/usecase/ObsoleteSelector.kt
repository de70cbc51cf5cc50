package com.privebex.app.usecase

import app.data.Superskill

/** Predicate that tells whether the given superskill is obsolete */
object ObsoleteSelector : (Superskill) -> Boolean {
    /**
     * Returns the flag as stored; true means obsolete.
     */
    override fun invoke(p1: Superskill): Boolean {
        return p1.obsolete
    }
}
