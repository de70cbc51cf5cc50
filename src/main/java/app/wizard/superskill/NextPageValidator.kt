package app.wizard.superskill

import app.util.result.Result
import com.privebex.app.presentation.base.PageFlowAction
import io.reactivex.functions.Consumer

class NextPageValidator(private val owner: SuperskillWizardPage) : Consumer<PageFlowAction> {

    override fun accept(action: PageFlowAction) {
        val value = owner.titleInput.get()
            .takeUnless { it.isNullOrBlank() }

        // Null or blank input still emits Result.Empty, so subscribers always get a result per
        // action.
        val result = value?.let { Result.Success(it) } ?: Result.Empty
        owner.submitSubject.onNext(result)
    }
}
