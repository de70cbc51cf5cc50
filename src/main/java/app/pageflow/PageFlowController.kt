package app.pageflow

import androidx.databinding.BaseObservable
import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import com.privebex.app.presentation.base.PageFlowAction
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject

/**
 * Makes a [PageFlowHost] function as an actual PageFlow, emitting
 * exit actions as well tracking current page.
 *
 * It needs to be initialized with an instance of [PageFlowHost] that
 * will drive all page related state.
 */
open class PageFlowController<T : PageFlowPageConfig> constructor(
    private val pageDelegate: PageFlowHost<T>,
    private val callbacks: PageFlowCallbacks<T>?
) : BaseObservable(), Disposable {
    /**
     * Index into the host's pages, starting at 0.
     */
    var currentPosition: Int = 0
    var visibleIndex: Int = 0
    var visibleTotal: Int = 0

    val dataChanged: Observable<Boolean> = pageDelegate.loadingState

    // In case of an active page session we need to emit external actions
    // for example in case of close or back funtionality.
    private val actionSubject: PublishSubject<PageFlowAction<T>> = PublishSubject.create()

    /**
     * Pipe action subject into public actions Observable for
     * consumption by the container component.
     */
    val actions: Observable<PageFlowAction<T>> = actionSubject.hide()

    /**
     * Collection of all the disposable components managed by this object.
     */
    private val disposables = CompositeDisposable()

    /**
     * updateState runs last so the initial index and total are computed once the subscriptions are
     * in place.
     */
    init {
        // Subscribe to action source to pipe all actions to external consumer
        disposables.add(pageDelegate.subscribeActions(actions))
        // Subscribe to action commands emitted by UI
        disposables.add(pageDelegate.actionTypes
                .subscribe(Consumer { action ->
                    when (action) {
                        // SHOW_PREVIOUS_PAGE moves only when hasPrevious holds, so it never steps below position
                        // 0.
                        PageFlowAction.Type.SHOW_PREVIOUS_PAGE -> if (hasPrevious()) {
                            currentPosition -= 1
                            updateState()
                        }
                        PageFlowAction.Type.CLOSE -> emitClose()
                        PageFlowAction.Type.SHOW_NEXT_PAGE -> next()
                        // Ignored while the host has no pages.
                        PageFlowAction.Type.SHOW_FINAL_PAGES -> if (pageDelegate.getPageCount() > 0) {
                            currentPosition = pageDelegate.getFinalPagePosition()
                            updateState()
                        }
                        PageFlowAction.Type.BACK -> emitBack()
                        else -> {}
                    }
                }, throwingOnMainThreadErrorHandler
                ))
        // Update state whenever the page data changes
        disposables.add(pageDelegate.loadingState
                .subscribe(Consumer {
                    updateState()
                }, throwingOnMainThreadErrorHandler
                ))
        // Runs initial state
        updateState()
    }

    /**
     * Stops the action and data subscriptions; actionSubject itself is never completed here.
     */
    override fun dispose(): Unit {
        disposables.dispose()
    }

    override fun isDisposed(): Boolean {
        return disposables.isDisposed
    }

    /**
     * False at position 0, on an empty host, or when the current page has no back functionality.
     */
    fun hasPrevious(): Boolean =
            (pageDelegate.getPageCount() > 0 && currentPosition > 0 && page.hasBackFunctionality)

    /**
     * Read at the current position on every access; callers check for a non-empty host first.
     */
    val page: T
        get() = pageDelegate.getPage(currentPosition)!!

    fun pageCount(): Int = pageDelegate.getPageCount()

    fun isCurrentClosable(): Boolean {
        return pageDelegate.getPageCount() > 0 && page.swipeable
    }

    fun canGoBack(): Boolean =
            (pageDelegate.getPageCount() > 0 && page.hasBackFunctionality && hasPrevious())

    fun isCurrentDismissable(): Boolean =
            (pageDelegate.getPageCount() > 0 && page.hasCloseFunctionality && !page.hasSaveFunctionality)

    /**
     * A visibility predicate result wins over the fallback. Without one, the host needs more than
     * one page and the current page must be part of progress.
     */
    fun canAdvance(): Boolean {
        return if (pageDelegate.getPageCount() > 0) {
            val canAdvanceConfig = callbacks?.visibilityPredicate?.let { it(page) }
            canAdvanceConfig
                    ?: (pageDelegate.getPageCount() > 1 && page.isPartOfProgress)
        } else {
            false
        }
    }

    fun emitBack() {
        actionSubject.onNext(PageFlowAction(page, PageFlowAction.Type.BACK))
    }

    fun emitClose() {
        actionSubject.onNext(PageFlowAction(page, PageFlowAction.Type.CLOSE))
    }

    fun emitSave() {
        actionSubject.onNext(PageFlowAction(page, PageFlowAction.Type.SAVE))
    }

    /**
     * No-op on an empty host or at the last index, so the position stays in range.
     */
    fun next() {
        if (pageDelegate.getPageCount() > 0 && currentPosition < pageDelegate.getPageCount() - 1) {
            currentPosition += 1
            updateState()
        }
    }

    /**
     * Recomputes the visible page total and index of this PageFlow and
     * notifies all observers.
     */
    internal fun updateState() {
        // With no pages, visibleIndex and visibleTotal keep their old values, but observers are
        // still notified.
        if (pageDelegate.getPageCount() > 0) {
            // If a pre-render callback is available we let it sum up
            // the pages to render,
            // otherwise we let the PageFlowController sum up the pages in
            // the page flow.
            visibleTotal = callbacks?.countProvider?.let { it() } ?: let {
                (0 until pageDelegate.getPageCount())
                        .filter {
                            // Example: pages A (progress), B (not), C (progress) give 2 + 1 = 3.
                            pageDelegate.getPage(it)!!.isPartOfProgress
                        }
                        .count() + 1
            }
            // If a remapping function is available we will use it to
            // map the current position.
            visibleIndex = callbacks?.indexMapper?.let { it(currentPosition) }
                    ?: let {
                        (0 until pageDelegate.getPageCount())
                                .filter { index ->
                                    pageDelegate.getPage(index)!!.isPartOfProgress && index <= currentPosition
                                }
                                .count()
                    }
        }

        // Notifies all bound properties, not only the two recomputed ones.
        notifyChange()
    }
}
