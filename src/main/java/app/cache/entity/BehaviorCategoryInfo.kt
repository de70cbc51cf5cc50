/*
 * Plain record linking a behavior id to a category group and category.
 */
package app.cache.entity

internal data class BehaviorCategoryInfo(
    val behaviorId: String,
    val groupId: String,
    val categoryId: String
)
