/*
 * Converts a map of category responses into a map of MoodGroup lists under the same keys, keeping
 * each list's order. It capitalises every title, and it serves as an RxJava mapping step.
 */
package app.presentation.wizard.superskill

import app.behavior.SuperskillCategoryProvider
import app.presentation.insights.MoodGroup
import io.reactivex.functions.Function

object CategoryListMapper : Function<Map<String, List<SuperskillCategoryProvider.ResponseSuperskillCategory>>, Map<String, List<MoodGroup>>> {
  @Throws(Exception::class) override fun apply(categoryMap: Map<String, List<SuperskillCategoryProvider.ResponseSuperskillCategory>>): Map<String, List<MoodGroup>> {
    return categoryMap.mapValues {
      val mapped = mutableListOf<MoodGroup>()

      it.value.forEach {
        // Only the first character is titlecased and the rest is kept, so "calm mood" becomes
        // "Calm mood".
        mapped.add(MoodGroup(
          id = it.id,
          groupId = it.groupId,
          title = it.title.replaceFirstChar(Char::titlecase),
          moods = it.moods
        ))
      }

      mapped
    }
  }
}
