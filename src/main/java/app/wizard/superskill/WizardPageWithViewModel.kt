/*
 * Pairs a wizard page with the view model that backs it.
 */
package app.wizard.superskill

import com.privebex.app.presentation.wizard.WizardPage

data class WizardPageWithViewModel(

	val wizardPage: WizardPage,

	val viewModel: WizardPage.ViewModel)
