/*
 * The shared contract for items that offer a spinner label and a separate display name, as
 * LanguageItem and ThemeItem do.
 */
package app.presentation.insights

interface SelectableItem {
    val spinnerLabel: String
    val displayName: String
}
