package app.presentation.wizard.superskill

import app.behavior.SuperskillCategoryProvider
import app.presentation.insights.MoodGroup
import io.reactivex.functions.Function

/**
 * Like CategoryListMapper, but titles are kept as given and items are null, so these groups carry
 * no moods.
 */
val PlainCategoryListMapper =
  Function<Map<String, List<SuperskillCategoryProvider.CategoryResponse>>, Map<String, List<MoodGroup>>> { categoryMap ->
    categoryMap.mapValues {

      val mapped = mutableListOf<MoodGroup>()

      it.value.forEach {
        mapped.add(MoodGroup(
          id = it.categoryId,
          groupId = it.groupId,
          name = it.title,
          items = null
        ))
      }

      mapped
    }
  }
