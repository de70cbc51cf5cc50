package app.presentation.insights

import app.billing.subscription.ThemeOption

data class ThemeItem(
    val theme: ThemeOption, override val spinnerLabel: String, override val displayName: String = theme.label)
    : SelectableItem
