/*
 * A base page model that combines a title, caption and tagline, together with their argument
 * lists, into one header object, and reports selection changes as events. On construction it
 * registers itself with the optional selection tracker. The tracker then calls back to set
 * hasSelection and emit item events, and button clicks go out on the same subject.
 */
package app.wizard.superskill

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.privebex.app.presentation.base.SelectionTracker
import com.privebex.app.presentation.wizard.WizardPage
import io.reactivex.subjects.PublishSubject
import kotlin.properties.Delegates

open class WizardSelectionPage<T>(
    val selectionTracker: SelectionTracker<*, T>?,
    title: String,
    caption: String?,
    tagline: String?
) : WizardPage.ViewModel, SelectionTracker.Observer<T> {

    val selections = ObservableField<List<T>>()
    val summary = ObservableField<WizardListPageHeader>()
    val hasSelection = ObservableBoolean()

    /**
     * Assigning any of the three texts rebuilds the header with the stored arguments.
     */
    var title by Delegates.observable(title) { _, _, _ -> refresh() }
    var caption by Delegates.observable(caption) { _, _, _ -> refresh() }
    var tagline by Delegates.observable(tagline) { _, _, _ -> refresh() }

    var titleArguments = emptyList<String>()
    var captionArguments = emptyList<String>()
    var taglineArguments = emptyList<String>()

    init {
        selectionTracker?.addObserver(this)
    }

    val events = PublishSubject.create<WizardEvent<T>>()

    /**
     * Arguments that are left out keep their last values. For example, refresh(titleArguments =
     * listOf("3")) replaces only the title's arguments but still rebuilds the whole header.
     */
    fun refresh(
        titleArguments: List<String> = this.titleArguments,
        captionArguments: List<String> = this.captionArguments,
        taglineArguments: List<String> = this.taglineArguments
    ) {
        this.titleArguments = titleArguments
        this.captionArguments = captionArguments
        this.taglineArguments = taglineArguments
        summary.set(
            WizardListPageHeader(
                title = this.title,
                titleArgs = this.titleArguments,
                caption = this.caption,
                captionArgs = this.captionArguments,
                tagline = this.tagline,
                taglineArgs = this.taglineArguments
            )
        )
    }

    /**
     * This builds the first header once every property exists, because the initial values given to
     * the observable delegates do not trigger refresh.
     */
    init {
        refresh()
    }

    override fun onSelectionCleared() {
        events.onNext(WizardEvent.ItemEvent.ItemCleared)
        hasSelection.set(false)
    }

    override fun onSelectionChanged(item: T) {
        events.onNext(WizardEvent.ItemEvent.ItemSelected(item))
        hasSelection.set(true)
    }

    fun clearTracker() {
        // This does nothing when no tracker was given.
        selectionTracker?.clearSelection()
    }

    fun emitEvent(event: WizardEvent.ButtonClick) {
        events.onNext(event)
    }
}
