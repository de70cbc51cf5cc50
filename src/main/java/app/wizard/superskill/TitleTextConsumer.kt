package app.wizard.superskill

import io.reactivex.functions.Consumer

/**
 * Sets the subtitle from each emitted text.
 */
class TitleTextConsumer(private val owner: SuperskillWizardPage) : Consumer<String> {

    override fun accept(title: String) {
        // Each emission replaces the subtitle; earlier texts are not kept.
        owner.subtitle.set(title)
    }
}
