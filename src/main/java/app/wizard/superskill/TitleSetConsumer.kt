package app.wizard.superskill

import io.reactivex.functions.Consumer

/**
 * Sets the title from each emitted text.
 */
class TitleSetConsumer(private val owner: SuperskillWizardPage) : Consumer<String> {

    override fun accept(title: String) {
        // Each emission replaces the page title.
        owner.title.set(title)
    }
}
