/*
 * Exposes the theme manager's available themes and its current theme as observable items for data
 * binding. Each later selection is written back to the manager.
 */
package app.pageflow

import androidx.databinding.Observable
import androidx.databinding.ObservableField
import app.billing.subscription.ThemeManager
import app.presentation.insights.ThemeItem
import app.resources.StringProvider
import com.privebex.app.R

class ThemeSelectorViewModel(
    private val stringProvider: StringProvider,
    private val themeManager: ThemeManager
) {
    val themes = ObservableField<List<ThemeItem>>()
    val selectedTheme = ObservableField<ThemeItem>()

    init {
        val header = stringProvider.getString2(R.string.settings_theme_button_label)
        val themeItems = themeManager.availableThemes().map {
            ThemeItem(it, header)
        }
        themes.set(themeItems)

        val currentTheme = themeManager.currentTheme()
        // Falls back to the first theme when the current one is not listed; first() throws if no
        // themes are available.
        selectedTheme.set(themeItems.firstOrNull { it.theme == currentTheme } ?: themeItems.first())

        // Attached after the initial set, so only later changes call setTheme.
        selectedTheme.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val currentItem = selectedTheme.get()
                currentItem?.theme?.let { themeManager.setTheme(it) }
            }
        })
    }
}
