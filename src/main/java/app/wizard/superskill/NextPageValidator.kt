/*
 * On each page flow action, pushes the owner's title input to its submit subject: null or blank
 * text becomes Result.Empty, and any other text becomes Result.Item.
 */
package app.wizard.superskill

import app.util.result.Result
import com.privebex.app.presentation.base.PageFlowAction
import com.privebex.app.presentation.wizard.WizardPage
import io.reactivex.functions.Consumer

class NextPageValidator(private val owner: SuperskillWizardPage) : Consumer<PageFlowAction<WizardPage>> {

    override fun accept(action: PageFlowAction<WizardPage>) {
        val value = owner.titleInput.get()
            .takeUnless { it.isNullOrBlank() }

        val result = value?.let { Result.Item(it) } ?: Result.Empty
        owner.submitSubject.onNext(result)
    }
}
