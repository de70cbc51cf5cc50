/*
 * A single data-free event object, sent when exiting is confirmed.
 */
package app.wizard.superskill

object ConfirmExitAction : WizardEvent2
