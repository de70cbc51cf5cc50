package app.wizard.superskill

import androidx.databinding.ObservableBoolean
import com.privebex.app.presentation.model.WizardSuperskillItem

/**
 * equals and hashCode use only superskill; the observable fields play no part.
 */
data class WizardSuperskillViewModel(
    val superskill: WizardSuperskillItem
) {
    val isExpanded = ObservableBoolean()
    val name = superskill.id
    val level = superskill.thumbId
    val description = superskill.title
    val imageUrl = superskill.definition
    /**
     * Both flags start as complements of available, but nothing here keeps them paired after
     * later changes.
     */
    val isSelected = ObservableBoolean(superskill.available)
    val isNotSelected = ObservableBoolean(!superskill.available)
}
