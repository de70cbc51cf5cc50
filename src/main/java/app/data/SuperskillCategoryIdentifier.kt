/*
 * Keys a category by group id and category id, as used for category scores.
 */
package app.data

data class SuperskillCategoryIdentifier(
        val categoryGroupId: String,
        val categoryId: String
)
