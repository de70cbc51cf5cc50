/*
 * Passes only page flow actions whose current page has the given WizardPage type; items are cast
 * first, so any other item type throws.
 */
package app.wizard.superskill

import com.privebex.app.presentation.base.PageFlowAction
import com.privebex.app.presentation.wizard.WizardPage
import io.reactivex.functions.Predicate

class PageTypeFilter<T : Any>(private val pageType: WizardPage.Type) : Predicate<T> {
    override fun test(t: T): Boolean {
        val pagefFlowAction = (t as PageFlowAction<*>)
        val currentPage = pagefFlowAction.currentPage as WizardPage
        return pageType == currentPage.type
    }
}
