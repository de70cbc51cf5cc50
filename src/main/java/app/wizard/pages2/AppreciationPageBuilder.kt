package app.wizard.pages2

import com.privebex.app.R
import com.privebex.app.presentation.wizard.flows.WizardFlowViewModel
import app.resources.StringProvider
import app.shared.core.repository.BehaviorStatisticsRepository
import app.shared.core.usecase.SetFavorite
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class AppreciationPageBuilder (
    private val wizardFlowViewModel: WizardFlowViewModel,
    private val stringProvider: StringProvider,
    private val setFavoriteUseCase: SetFavorite,
    private val behaviorStatisticsRepository: BehaviorStatisticsRepository,
) : Disposable {

    private var doneLabelRes = R.string.wizard_appreciation_done_button_label
    private var viewEntryLabelRes = R.string.wizard_appreciation_view_entry_button_label

    private val disposables = CompositeDisposable()
    override fun isDisposed() = disposables.isDisposed

    /**
     * A disposed CompositeDisposable stays disposed and disposes anything added later at once, so
     * this builder cannot be reused afterwards.
     */
    override fun dispose() {
        disposables.dispose()
    }
}
