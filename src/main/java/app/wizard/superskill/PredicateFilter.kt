/*
 * Wraps a Kotlin function as an RxJava predicate over page flow actions, returning its result
 * unchanged.
 */
package app.wizard.superskill

import com.privebex.app.presentation.base.PageFlowAction
import com.privebex.app.presentation.wizard.WizardPage
import io.reactivex.functions.Predicate

class PredicateFilter(private val predicate: (PageFlowAction<WizardPage>) -> Boolean) : Predicate<PageFlowAction<WizardPage>> {

    override fun test(pageFlowAction: PageFlowAction<WizardPage>) = predicate(pageFlowAction)
}
