/*
 * Maps category responses to MoodGroup lists under the same keys, like CategoryListMapper, but
 * keeps titles unchanged.
 */
package app.presentation.wizard.superskill

import app.behavior.SuperskillCategoryProvider
import app.presentation.insights.MoodGroup
import io.reactivex.functions.Function

val PlainCategoryListMapper =
  Function<Map<String, List<SuperskillCategoryProvider.ResponseSuperskillCategory>>, Map<String, List<MoodGroup>>> { categoryMap ->
    categoryMap.mapValues {

      val mapped = mutableListOf<MoodGroup>()

      it.value.forEach {
        // moods is always null here, so consumers get groups without their mood lists.
        mapped.add(MoodGroup(
          id = it.id,
          groupId = it.groupId,
          title = it.title,
          moods = null
        ))
      }

      mapped
    }
  }
