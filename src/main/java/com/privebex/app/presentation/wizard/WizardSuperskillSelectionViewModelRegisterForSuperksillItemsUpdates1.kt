/*
 * Reconciles each new list of superskill items with the selection entries held on a
 * WizardQuestionPage, which this function shares with its caller through selections, selectedName
 * and the two visibility flags. Entries are matched by comparing each entry's name with an item's
 * id, and the item's available flag becomes the entry's selected state.
 */
package com.privebex.app.presentation.wizard

import app.wizard.superskill.WizardQuestionPage
import app.wizard.superskill.WizardSuperskillViewModel
import com.privebex.app.presentation.model.WizardSuperskillItem

/**
 * Updates the existing entries in place while the set of superskill ids stays the same,
 * otherwise rebuilds the whole list and resets the visibility flags.
 */
class WizardSuperskillSelectionViewModelRegisterForSuperksillItemsUpdates1(
    private val receiver: WizardQuestionPage
) : (List<WizardSuperskillItem>) -> Unit {
    override fun invoke(items: List<WizardSuperskillItem>) {
        val p1 = items
        val oldSelections = receiver.selections.get()
        val selectedName = receiver.selectedName
        // Both sides are compared as sets, so order and duplicates are ignored: old names {a, b}
        // and new ids [b, a, a] take the in-place path. A null selectedName or null selections
        // always leads to a rebuild.
        if (oldSelections != null && selectedName != null && oldSelections.map { it.name }.toSet() == p1.map { it.id }.toSet()) {
            oldSelections.forEach {
                val updatedItem = p1.find { item -> item.id == it.name }
                if (updatedItem != null) {
                    it.isSelected.set(updatedItem.available)
                    // isNotSelected is kept as the exact inverse of isSelected.
                    it.isNotSelected.set(!it.isSelected.get())
                }
                // Only the entry named by selectedName drives the page's visibility flags, so the
                // two flags stay opposite after an in-place update.
                if (it.name == selectedName) {
                    receiver.selectedVisible.set(it.isSelected.get())
                    receiver.unselectedVisible.set(!it.isSelected.get())
                }
            }
        } else {
            // A rebuild discards every old entry and its flags, so both visibility flags start
            // hidden until a later in-place update sets them.
            val viewModelItems = p1.map { WizardSuperskillViewModel(it) }
            receiver.selections.set(viewModelItems)
            receiver.selectedVisible.set(false)
            receiver.unselectedVisible.set(false)
        }
    }
}
