/*
 * Builds one INSPIRATION page per inspiration text of the superskill, each backed by a
 * ButtonClickSource. Any click on a page goes through PageEntryForwarder, so the flow always
 * receives a DismissAction for this page type. Each build clears the earlier subscriptions, and
 * dispose releases them.
 */
package app.wizard.pages2

import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import com.privebex.app.presentation.model.WizardSuperskillItem
import com.privebex.app.presentation.wizard.WizardPage
import com.privebex.app.presentation.wizard.flows.WizardFlowViewModel
import app.wizard.superskill.ButtonClickSource
import app.wizard.superskill.WizardPageWithViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class InspirationPageBuilder(private val wizardFlowViewModel: WizardFlowViewModel) : Disposable {
    /**
     * Read only while pages are built; changing it later leaves built pages as they are.
     */
    var hasBackButton = false

    private val disposables = CompositeDisposable()
    override fun isDisposed() = disposables.isDisposed

    fun createPages(superskill: WizardSuperskillItem?): List<WizardPageWithViewModel> {
        val pageType = WizardPage.Type.INSPIRATION

        disposables.clear()
        // A null superskill or one with no texts yields an empty list and so no pages.
        val texts = superskill?.inspirationTexts ?: emptyList()
        val vms = texts.map { ButtonClickSource(it) }

        // Click errors reach throwingOnMainThreadErrorHandler through InspirationErrorConsumer.
        vms.forEach { vm ->
            disposables.add(vm.clicks.hide().subscribe(
                PageEntryForwarder<Any>(wizardFlowViewModel, pageType),
                InspirationErrorConsumer(throwingOnMainThreadErrorHandler)
            ))
        }

        return vms.map {
            val page = WizardPage(pageType, canSkip = true, canGoBack = hasBackButton, isNotSkippable = true)
            WizardPageWithViewModel(page, it)
        }
    }

    override fun dispose() {
        disposables.dispose()
    }
}
