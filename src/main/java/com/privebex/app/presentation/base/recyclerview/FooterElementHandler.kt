/*
 * Forwards a footer element's value change to the adapter at the position just past all header
 * elements and items.
 */
package com.privebex.app.presentation.base.recyclerview

import app.card.adapter.DecoratedRecyclerViewAdapter
import app.card.adapter.ObservableElement

class FooterElementHandler(private val adapter: DecoratedRecyclerViewAdapter<*, *, *>):
    (ObservableElement<Any>, Any?, Any?) -> Unit {

    override fun invoke(
        element: ObservableElement<Any>,
        oldValue: Any?,
        newValue: Any?
    ) {
        adapter.header.count.let { elementsInHeader ->
            val offset = elementsInHeader + adapter.items.size
            adapter.notifyOptionalElementChanged(offset, element, oldValue, newValue)
        }
    }

}
