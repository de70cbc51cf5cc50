/*
 * Guide content identified by id; every other field may be null.
 */
package app.behavior

data class ResponseGuide(
    val id: String,
    val superskillId: String?,
    val title: String?,
    val question: String?,
    val hint: String?
)
