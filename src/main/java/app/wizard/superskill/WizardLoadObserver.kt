/*
 * Handles the single response of a behavior-creation request by storing its results on the wizard
 * view model, then building and showing the closing pages. Its subscription is added to the view
 * model's disposables, so it is disposed with them. Errors are only logged.
 */
package app.wizard.superskill

import app.behavior.ResponseBehaviorCreated
import com.privebex.app.presentation.base.PageFlowAction
import com.privebex.app.presentation.wizard.WizardViewModel
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import timber.log.Timber

class WizardLoadObserver(
    private val viewModel: WizardViewModel
) : SingleObserver<ResponseBehaviorCreated> {

    override fun onSubscribe(d: Disposable) {
        viewModel.disposables.add(d)
    }

    override fun onSuccess(response: ResponseBehaviorCreated) {
        viewModel.behaviorId = response.behaviorId
        viewModel.pendingFlag = response.first
        viewModel.wizardFlowViewModel.run {
            pageFlowPageDelegate.run {
                // checkNotNull throws IllegalStateException when guideId is null, before any page
                // is built.
                // The entry's word count is shown on the appreciation page.
                pageCreationDelegate.buildAppreciationPages(
                    checkNotNull(guideId),
                    superskillItem,
                    totalInsightLength
                )
                refreshPages()
            }
            // This is requested only after refreshPages, so the final pages already exist when the
            // flow is asked to show them.
            pageFlowPageDelegate.pageFlowActionRequestSubject.onNext(PageFlowAction.Type.SHOW_FINAL_PAGES)
        }
    }

    override fun onError(e: Throwable) {
        Timber.e(e)
    }
}
