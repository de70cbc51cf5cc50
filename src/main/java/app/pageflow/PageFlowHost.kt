/*
 * Describes a host driving a page flow: it consumes page actions, exposes action types and loading
 * state, and answers page count and lookup queries.
 */
package app.pageflow

import com.privebex.app.presentation.base.PageFlowAction
import io.reactivex.disposables.Disposable
import io.reactivex.Observable

interface PageFlowHost<T : PageFlowPageConfig> {
    val actionTypes: Observable<PageFlowAction.Type>
    val loadingState: Observable<Boolean>
    fun subscribeActions(actions: Observable<PageFlowAction<T>>): Disposable
    fun getFinalPagePosition(): Int
    fun getPageCount(): Int
    fun getPage(position: Int): T?
}
