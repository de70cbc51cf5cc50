/*
 * Holds a guide question and hint, keyed by id.
 */
package app.guide.ui

/** Domain model for a guide question. */
data class GuideItem(
    val id: String,
    val superskillId: String?,
    val question: String,
    val hint: String
) {
    /**
     * Labels output GuidePageGuideItem, not the class name GuideItem.
     */
    override fun toString(): String = "GuidePageGuideItem(" +
            "id=$id, " +
            "superskillId=$superskillId, " +
            "question=$question, " +
            "hint=$hint" +
            ")"
}
