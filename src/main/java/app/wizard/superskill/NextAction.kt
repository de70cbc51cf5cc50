/*
 * A single data-free event object implementing WizardEvent2.
 */
package app.wizard.superskill

object NextAction : WizardEvent2
