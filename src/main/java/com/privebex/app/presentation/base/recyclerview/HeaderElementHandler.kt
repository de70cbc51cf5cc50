/*
 * Forwards a header element's value change to the adapter at offset 0, because the header starts
 * the list.
 */
package com.privebex.app.presentation.base.recyclerview

import app.card.adapter.DecoratedRecyclerViewAdapter
import app.card.adapter.ObservableElement

class HeaderElementHandler(private val adapter: DecoratedRecyclerViewAdapter<*, *, *>):
    (ObservableElement<Any>, Any?, Any?) -> Unit {

    override fun invoke(
        element: ObservableElement<Any>,
        oldValue: Any?,
        newValue: Any?
    ) {
        // Unlike the footer handler, it adds nothing for items, since none come before the header.
        adapter.notifyOptionalElementChanged(0, element, oldValue, newValue)
    }

}
