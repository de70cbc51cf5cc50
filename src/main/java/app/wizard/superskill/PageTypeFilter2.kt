/*
 * Passes a page flow action only when its current page, cast to WizardPage, has the given type.
 */
package app.wizard.superskill

import com.privebex.app.presentation.base.PageFlowAction
import com.privebex.app.presentation.wizard.WizardPage
import io.reactivex.functions.Predicate

class PageTypeFilter(private val type: WizardPage.Type) : Predicate<PageFlowAction<WizardPage>> {

    override fun test(pageFlowAction: PageFlowAction<WizardPage>) = (pageFlowAction.currentPage as WizardPage).type == type
}
