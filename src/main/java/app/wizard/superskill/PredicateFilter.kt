package app.wizard.superskill

import com.privebex.app.presentation.base.PageFlowAction
import io.reactivex.functions.Predicate

class PredicateFilter(private val predicate: (PageFlowAction) -> Boolean) : Predicate<PageFlowAction> {

    /**
     * Adapts a Kotlin lambda to an RxJava Predicate for filter calls.
     */
    override fun test(pageFlowAction: PageFlowAction) = predicate(pageFlowAction)
}
