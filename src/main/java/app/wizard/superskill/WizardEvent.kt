package app.wizard.superskill

/**
 * Base class for a user interaction event.
 */
sealed class WizardEvent<out T : Any?> {

	/**
	 * Nothing as the type lets a click fit any WizardEvent<T>.
	 */
	data class ButtonClick(val button: WizardEvent2) : WizardEvent<Nothing>()

	sealed class ItemEvent<out T : Any?> : WizardEvent<T>() {

		object ItemCleared : ItemEvent<Nothing>()

		data class ItemSelected<out T : Any?>(val item: T) : ItemEvent<T>()
	}
}
