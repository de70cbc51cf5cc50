/*
 * A single data-free event object implementing WizardEvent2.
 */
package app.wizard.superskill

object DismissAction : WizardEvent2
