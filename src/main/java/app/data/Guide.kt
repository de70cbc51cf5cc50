/*
 * Holds one guide's texts, its optional superskill link and an obsolete flag. The nested Builder
 * mirrors these as mutable vars, so a guide can be filled in field by field.
 */
package app.data

data class Guide(
    val id: String,
    val superskillId: String?,
    val title: String,
    val question: String,
    val hint: String,
    val obsolete: Boolean
) {
    data class Builder(
        var id: String? = null,
        var superskillId: String? = null,
        var title: String? = null,
        var question: String? = null,
        var hint: String? = null,
        var obsolete: Boolean = false
    )
}
