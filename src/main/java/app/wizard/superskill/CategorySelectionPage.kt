package app.wizard.superskill

import app.wizard.category.SuperskillGroup
import com.privebex.app.presentation.base.SelectionTracker

class CategorySelectionPage(
    val categoryGroup: String,
    tracker: SelectionTracker<*, SuperskillGroup>,
    question: String,
    caption: String?,
    tagline: String?
) : WizardSelectionPage<SuperskillGroup>(tracker, question, caption, tagline) {

    companion object {
        /**
         * Compile-time constant zero, inlined at each use site.
         */
        const val DEFAULT_COUNT = 0
    }
}
