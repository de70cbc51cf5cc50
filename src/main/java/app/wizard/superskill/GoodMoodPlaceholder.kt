/*
 * A MoodItem with Mood.GOOD, no icon and an empty label.
 */
package app.wizard.superskill

import com.privebex.app.domain.Mood

class GoodMoodPlaceholder(layoutRes: Int = -1) : MoodItem(Mood.GOOD, layoutRes, 0, "")
