/*
 * Maps each mood to a localized title string, either as stored, with the first letter capitalized,
 * or placed inside a title template.
 */
package app.behavior

import app.data.SettingsStore
import app.resources.StringProvider
import com.privebex.app.R
import com.privebex.app.domain.Mood

class MoodTitleFormatter(val preferences: SettingsStore,
    private val stringProvider: StringProvider) {
  fun localizedMoodTitle(mood: Mood): String {
    return moodTitle(mood).capitalize()
  }

  fun moodTitle(mood: Mood): String {
    // The when has no else branch, so it must cover every Mood value; adding a mood needs a new
    // branch here.
    return when (mood) {
      Mood.TERRIBLE -> stringProvider.getString2(R.string.entry_mood_terrible_title)
      Mood.NOTOK -> stringProvider.getString2(R.string.entry_mood_notok_title)
      // NORMAL uses the "ok" title resource.
      Mood.NORMAL -> stringProvider.getString2(R.string.entry_mood_ok_title)
      Mood.GOOD -> stringProvider.getString2(R.string.entry_mood_good_title)
      Mood.GREAT -> stringProvider.getString2(R.string.entry_mood_great_title)
    }
  }

  fun moodTemplateTitle(mood: Mood): String {
    val moodTitle = moodTitle(mood)
    // The plain mood title is passed as the template's format argument.
    return stringProvider.getString2(R.string.entry_mood_title_template, moodTitle)
  }
}
