/*
 * A wizard selection page of MoodGroup items that belongs to one category group. Each list
 * arriving from the item observable replaces the previous selection list. A back action whose
 * current page is a category selection page of the same group clears this page's tracker. Both
 * registrations return disposables, and the caller must dispose them to stop the updates.
 */
package app.wizard.superskill

import app.presentation.insights.MoodGroup
import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import com.privebex.app.presentation.base.PageFlowAction
import com.privebex.app.presentation.base.SelectionTracker
import com.privebex.app.presentation.wizard.WizardPage
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class CategorySelectionPage(
    val categoryGroup: String,
    tracker: SelectionTracker<*, MoodGroup>,
    question: String,
    caption: String?,
    tagline: String?
) : WizardSelectionPage<MoodGroup>(tracker, question, caption, tagline) {

    /**
     * Shows each list of this page's group as it arrives.
     */
    fun registerForCategoryListItemsUpdate(items: Observable<List<MoodGroup>>): Disposable =
        items.subscribe({ selections.set(it) }, throwingOnMainThreadErrorHandler)

    /**
     * A back action on this page clears its selection.
     */
    fun registerForPageFlowEvents(actions: Observable<PageFlowAction<WizardPage>>): Disposable =
        actions.filter(BackToCategoryFilter(this))
            .subscribe({ clearTracker() }, throwingOnMainThreadErrorHandler)

    companion object {
        const val DEFAULT_COUNT = 0
    }
}
