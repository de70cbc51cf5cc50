/*
 * Declares the display types a card item can take in a list.
 */
package com.privebex.app.presentation.base.recyclerview

interface CardItem {
    enum class DisplayType {CARD_HEADER, CARD, CARD_PART_TOP, CARD_PART_MIDDLE, CARD_PART_BOTTOM, CUSTOM, FULL_SCREEN}
}
