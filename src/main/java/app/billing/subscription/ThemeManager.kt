/*
 * Offers light, dark and a third theme, reads the stored theme mode and applies a chosen theme to
 * AppCompat. The third theme always carries MODE_NIGHT_AUTO_BATTERY as its code; only its label
 * and the mode that gets applied depend on the SDK level.
 */
package app.billing.subscription

import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES
import app.data.SettingsStore
import app.resources.StringProvider
import com.privebex.app.R
import timber.log.Timber

class ThemeManager(private val preferences: SettingsStore, private val stringProvider: StringProvider) {
    /**
     * True only below Android Q; it selects the third theme's label and the mode that setTheme
     * applies.
     */
    private val supportsSystemTheme = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q

    fun availableThemes(): List<Theme> = listOf(
        Theme(MODE_NIGHT_NO, stringProvider.getString2(R.string.settings_theme_light)),
        Theme(MODE_NIGHT_YES, stringProvider.getString2(R.string.settings_theme_dark)),
        batterySaverTheme()
    )

    fun batterySaverTheme(): Theme =
        if (supportsSystemTheme) {
            Theme(MODE_NIGHT_AUTO_BATTERY, stringProvider.getString2(R.string.settings_theme_battery_saver))
        } else {
            Theme(MODE_NIGHT_AUTO_BATTERY, stringProvider.getString2(R.string.settings_theme_system))
        }

    fun currentTheme(): Theme {
        val currentTheme = preferences.getThemeMode()

        // A stored code matching none of the three themes falls back to the third theme, and its
        // code is written back so later reads match.
        return availableThemes().find{ it.code == currentTheme } ?: batterySaverTheme().also {
            preferences.setThemeMode(it.code)
        }
    }

    fun setTheme(theme: Theme) {
        val themeCode = when (theme.code) {
            MODE_NIGHT_NO -> MODE_NIGHT_NO
            MODE_NIGHT_YES -> MODE_NIGHT_YES
            // From Q upward, the auto-battery code is applied as follow-system.
            MODE_NIGHT_AUTO_BATTERY -> if (supportsSystemTheme) MODE_NIGHT_AUTO_BATTERY else MODE_NIGHT_FOLLOW_SYSTEM
            else -> {
                Timber.w("Attempt to set unsupported theme $theme")
                // Unsupported codes leave both preferences and AppCompat unchanged.
                return
            }
        }

        // The stored value is theme.code, not themeCode, so on Q or later the preferences keep
        // auto-battery while AppCompat runs follow-system.
        preferences.setThemeMode(theme.code)
        AppCompatDelegate.setDefaultNightMode(themeCode)
    }
}
