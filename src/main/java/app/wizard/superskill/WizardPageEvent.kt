package app.wizard.superskill

/**
 * Specific events outlined by Wizard pages.
 */
sealed class WizardPageEvent : WizardEvent2 {
    /**
     * Sealed, so a when over these events can be exhaustive without an else branch.
     */
    object NextClick : WizardPageEvent()
    object SkipClick : WizardPageEvent()
    object RetryClick : WizardPageEvent()
    object BackClick : WizardPageEvent()
}
