/*
 * Wraps a Theme as a SelectableItem; the display name falls back to the theme's label.
 */
package app.presentation.insights

import app.billing.subscription.Theme

data class ThemeItem(
    val theme: Theme, override val spinnerLabel: String, override val displayName: String = theme.label)
    : SelectableItem
