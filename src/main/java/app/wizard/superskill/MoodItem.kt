/*
 * One selectable mood entry: its mood, row layout, icon drawable and label.
 */
package app.wizard.superskill

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import com.privebex.app.domain.Mood

open class MoodItem(val mood: Mood, @LayoutRes val layoutRes: Int, @DrawableRes val iconRes: Int, val label: String)
