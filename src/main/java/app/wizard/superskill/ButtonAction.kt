/*
 * Two button events, next and back, as WizardEvent2 subtypes.
 */
package app.wizard.superskill

sealed class ButtonAction : WizardEvent2 {

    object NextButtonAction : ButtonAction()

    object BackButtonAction : ButtonAction()
}
