package app.wizard.pages2

import app.resources.StringProvider
import com.privebex.app.R
import com.privebex.app.presentation.wizard.flows.WizardFlowViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Holds what the topic prompt page is built from. A null resource id leaves that text unset.
 * Disposing drops the page's subscriptions.
 */
class FeelingQuestionPagesBuilder(
    val wizardFlowViewModel: WizardFlowViewModel,
    val stringProvider: StringProvider,
) : Disposable {

    var titleResId: Int? = null
    var hintResId: Int? = null

    var positiveButtonResId = R.drawable.btn_wizard_done
    var negativeButtonResId = R.drawable.btn_wizard_next

    /**
     * When set, the page shows the question and hint of the selected superskill.
     */
    var bindSuperskillTexts = true

    val disposables = CompositeDisposable()
    override fun isDisposed() = disposables.isDisposed

    override fun dispose() {
        disposables.dispose()
    }
}
