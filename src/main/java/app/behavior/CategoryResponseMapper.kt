/*
 * Turns a map of category lists into a map of ResponseSuperskillCategory lists, keeping every key
 * and the order within each list; SuperskillCategoryProvider applies it as an RxJava map step.
 */
package app.behavior

import app.data.SuperskillCategory
import io.reactivex.functions.Function

/**
 * Mapper for converting category list to response format.
 */
object CategoryResponseMapper : Function<
        Map<String, List<SuperskillCategory>>,
        Map<String, List<SuperskillCategoryProvider.ResponseSuperskillCategory>>
> {
    /**
     * Copies id, groupId, title and moods into each response item; an empty input map gives an
     * empty map.
     */
    override fun apply(categoriesMap: Map<String, List<SuperskillCategory>>) =
        categoriesMap.mapValues { (_, superskillCategories) ->
            superskillCategories.map { category ->
                SuperskillCategoryProvider.ResponseSuperskillCategory(
                    category.id,
                    category.groupId,
                    category.title,
                    category.moods
                )
            }
        }
}
