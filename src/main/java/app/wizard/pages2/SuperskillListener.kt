package app.wizard.pages2

import com.privebex.app.presentation.model.WizardSuperskillItem

/**
 * Receives the superskill chosen on the selection page; null when the selection was cleared.
 */
interface SuperskillListener {

    fun onSuperskillSelected(superskillItem: WizardSuperskillItem?)
}
