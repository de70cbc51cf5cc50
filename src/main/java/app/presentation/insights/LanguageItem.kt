/*
 * A language choice with a key that is kept apart from its two labels.
 */
package app.presentation.insights

data class LanguageItem(val key: String, override val spinnerLabel: String, override val displayName: String) :
    SelectableItem
