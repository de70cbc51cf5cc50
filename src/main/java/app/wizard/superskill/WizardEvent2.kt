package app.wizard.superskill

/**
 * Marker interface with no members; the page event subjects carry values of this type.
 */
interface WizardEvent2

/**
 * The wizard view model names the pressed button by this marker.
 */
typealias WizardButton = WizardEvent2
