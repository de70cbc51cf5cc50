/*
 * Groups an identified, titled list of SkillValue entries.
 */
package app.data

data class ValueSet(
    val id: String,
    val title: String,
    val values: List<SkillValue>
)
