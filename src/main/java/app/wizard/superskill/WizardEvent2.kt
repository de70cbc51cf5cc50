package app.wizard.superskill

/**
 * Marker interface with no members; the page event subjects carry values of this type.
 */
interface WizardEvent
