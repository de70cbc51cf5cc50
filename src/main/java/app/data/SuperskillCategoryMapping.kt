/*
 * Records, for one superskill of one value, the category ids it belongs to under plural group
 * keys. isInCategory converts a singular group id before looking it up.
 */
package app.data

data class SuperskillCategoryMapping(
        val valueId: String,
        val superskillId: String,
        val categoryMapping: Map<String, Set<String>>
) {

    companion object {
        const val feelingRelationsKey = "feelingRelations"
        // Maps a category group id to the key used in categoryMapping
        private val pluralGroupNames = mapOf(
                "feelings" to "feelings",
                "mood" to "moods",
                "focusArea" to "focusAreas",
                "challengeType" to "challengeTypes",
                "direction" to "directions",
                "experiencedFeeling" to "experiencedFeelings",
                "reflectBackDirection" to "reflectBackDirections")
    }

    fun isInCategory(categoryGroupId: String, categoryId: String): Boolean {
        // Ids not in the table pass through unchanged: "mood" with "calm" checks the "moods" set,
        // "xyz" checks "xyz", and a missing group gives false.
        val pluralGroupId = pluralGroupNames[categoryGroupId] ?: categoryGroupId
        return categoryMapping[pluralGroupId]?.contains(categoryId) ?: false
    }
}
