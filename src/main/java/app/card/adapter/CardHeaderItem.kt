/*
 * Marker type that submitList wraps as a CARD_HEADER row, which gets no card elevation.
 */
package app.card.adapter

import com.privebex.app.presentation.base.recyclerview.CardItem

interface CardHeaderItem : CardItem
