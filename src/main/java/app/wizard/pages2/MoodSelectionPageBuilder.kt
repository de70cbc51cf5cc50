/*
 * Holds the flow view model, mood title formatter and string provider together with a composite of
 * subscriptions; dispose disposes that composite, and isDisposed then reports true.
 */
package app.wizard.pages2

import com.privebex.app.presentation.wizard.flows.WizardFlowViewModel
import app.resources.StringProvider
import app.behavior.MoodTitleFormatter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class MoodSelectionPageBuilder constructor(
    val wizardFlowViewModel: WizardFlowViewModel,
    val moodsUseCase: MoodTitleFormatter,
    val stringProvider: StringProvider,
) : Disposable {

    val disposables = CompositeDisposable()
    override fun isDisposed() = disposables.isDisposed

    override fun dispose() {
        disposables.dispose()
    }
}
