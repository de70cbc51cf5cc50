/*
 * A question page whose selection tracker holds superskill view models. Besides the base page's
 * event and hasSelection updates, it records the chosen name and sets two visibility flags from
 * the selection's isSelected state. When the selection is cleared, it resets all of them.
 */
package app.wizard.superskill

import androidx.databinding.ObservableBoolean
import com.privebex.app.presentation.base.SelectionTracker

class WizardQuestionPage(
    selectionTracker: SelectionTracker<*, WizardSuperskillViewModel>?,
    question: String,
    caption: String?,
    tagline: String?,
    val selectionLimit: Int
) : WizardSelectionPage<WizardSuperskillViewModel>(
    selectionTracker = selectionTracker,
    title = question,
    caption = caption,
    tagline = tagline
) {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    val selectedVisible = ObservableBoolean()
    val unselectedVisible = ObservableBoolean()
    var selectedName: String? = null
    var options: List<WizardSuperskillViewModel>? = null

    override fun onSelectionCleared() {
        events.onNext(WizardEvent.ItemEvent.ItemCleared)
        hasSelection.set(false)
        selectedName = null
        selectedVisible.set(false)
        unselectedVisible.set(false)
    }

    override fun onSelectionChanged(selection: WizardSuperskillViewModel) {
        events.onNext(WizardEvent.ItemEvent.ItemSelected(selection))
        hasSelection.set(true)
        selectedName = selection.name
        // After a change the two flags are opposite: a selection whose isSelected is true shows
        // the selected state and hides the unselected one. After clearing, both flags are false.
        selectedVisible.set(selection.isSelected.get())
        unselectedVisible.set(!selection.isSelected.get())
    }
}
