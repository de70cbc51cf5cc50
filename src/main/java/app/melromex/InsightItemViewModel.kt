/*
 * Editable insight row tied to a guide id, with content, focus and keyboard events from
 * EditableItemViewModel.
 */
package app.melromex

class InsightItemViewModel(
        content: String?,
        val guideId: String
) : EditableItemViewModel(content) {

    override fun toString(): String {
        return "InsightItemViewModel@${hashCode()}{ guide: '${guideId}', insight: '${content.get()}'}"
    }
}
