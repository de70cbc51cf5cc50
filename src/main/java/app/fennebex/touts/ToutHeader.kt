/*
 * Card header item that carries only a title string.
 */
package app.fennebex.touts

import app.card.adapter.CardHeaderItem

data class ToutHeader(
        val title: String
) : CardHeaderItem
