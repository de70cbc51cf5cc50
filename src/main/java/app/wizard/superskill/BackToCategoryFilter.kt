package app.wizard.superskill

import com.privebex.app.presentation.base.PageFlowAction
import com.privebex.app.presentation.wizard.WizardPage
import io.reactivex.functions.Predicate

/**
 * Selects a back action if its page is a category selection of this page's group.
 */
class BackToCategoryFilter(private val page: CategorySelectionPage) : Predicate<PageFlowAction<WizardPage>> {

    override fun test(pageFlowAction: PageFlowAction<WizardPage>) = when {
        // Non-back actions never match, whatever page they carry.
        pageFlowAction.type != PageFlowAction.Type.BACK -> false

        // Should be moving to a specific page category
        else -> (pageFlowAction.currentPage as WizardPage).let {
            // Only category selection pages whose group equals categoryGroup match; the cast
            // throws for pages that are not WizardPage.
            when (it.type) {
                WizardPage.Type.CATEGORY_SELECTION -> {
                    it.group == page.categoryGroup
                }

                else -> false
            }
        }
    }
}
