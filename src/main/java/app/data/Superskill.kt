/*
 * Holds one superskill's texts, guides and inspiration lines, tied to a value through valueId,
 * plus an obsolete flag. The nested Builder mirrors every field as a mutable var.
 */
package app.data

data class Superskill(
    val id: String,
    val valueId: String,
    val definition: String,
    val question: String,
    val questionHint: String,
    val title: String,
    val thinkAheadTitle: String?,
    val reflectBackTitle: String?,
    val guides: List<Guide>,
    val inspirationTexts: List<String>,
    val dailyReflectionInspiration: String,
    val appreciation: String,
    val obsolete: Boolean
) {
    /**
     * Filters obsolete guides out into a new list and leaves guides unchanged; e.g.
     * [a(obsolete=false), b(obsolete=true)] gives [a].
     */
    fun getVisibleGuides() = guides.filter { !it.obsolete }

    /**
     * Fields default to null or empty lists and obsolete defaults to false, so a Builder can be
     * created before any field is known.
     */
    data class Builder(
        var id: String? = null,
        var valueId: String? = null,
        var definition: String? = null,
        var question: String? = null,
        var questionHint: String? = null,
        var title: String? = null,
        var thinkAheadTitle: String? = null,
        var reflectBackTitle: String? = null,
        var guides: List<Guide> = listOf(),
        var inspirationTexts: List<String> = listOf(),
        var dailyReflectionInspiration: String? = null,
        var appreciation: String? = null,
        var obsolete: Boolean = false,
    )
}
