/*
 * Holds the state of one guide page: its guide, title, flags and a list of answer items, each a
 * GuideInsightViewModel. addInsightItem creates items and wires each one's focus streams to
 * handlers, keeping that item's subscriptions in disposables. visibleInsights shows either the
 * whole item list or, after selectItem, a single item. updateState tells these apart by identity,
 * then sets Next and Skip and publishes the non-blank answers on insightsSubject.
 */
package com.privebex.app.presentation.guide

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import app.guide.ui.GuideFocusForwarder
import app.guide.ui.GuideInsightViewModel
import app.guide.ui.GuideItem
import app.guide.ui.GuidePageFocusHandler
import app.presentation.insights.GuidePageInsightsModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import java.util.ArrayList
import java.util.HashMap

open class GuidePageViewModel(
    guide: GuideItem,
    title: String?,
    required: Boolean,
    position: Int,
    buttonContentDescription: String,
    insights: List<String>,
    isFinal: Boolean
) {
    val insightsSubject = PublishSubject.create<GuidePageInsightsModel>()
    val disposables = HashMap<GuideInsightViewModel, Disposable>()
    val guide: GuideItem
    val insightItems: MutableList<GuideInsightViewModel>
    val changeSubject = PublishSubject.create<Boolean>()
    val visibleInsights = ObservableField<List<GuideInsightViewModel>>()
    val isNextEnabled = ObservableBoolean()
    val isSkipVisible = ObservableBoolean()
    val title: ObservableField<String?>
    val isTitleVisible: ObservableBoolean
    val isFinal: Boolean
    val required: Boolean
    val position: Int
    val buttonContentDescription: String
    fun addInsightItem(answer: String?): GuideInsightViewModel {
        val insightItemViewModel = GuideInsightViewModel(answer, guide.hint)
        // Both subscriptions for this item share one CompositeDisposable, stored under the item so
        // they can be disposed together.
        val itemDisposables = CompositeDisposable()
        insightItemViewModel.focusSubject.hide()
            .subscribe(
                GuidePageFocusHandler(this, insightItemViewModel),
                throwingOnMainThreadErrorHandler
            )
            .addTo(itemDisposables)
        insightItemViewModel.clearFocusSubject.hide()
            .subscribe(
                GuideFocusForwarder(this),
                throwingOnMainThreadErrorHandler
            )
            .addTo(itemDisposables)
        disposables[insightItemViewModel] = itemDisposables
        insightItems.add(insightItemViewModel)
        return insightItemViewModel
    }

    fun selectItem(viewModel: GuideInsightViewModel) {
        visibleInsights.set(listOf(viewModel))
        viewModel.focused.set(true)
    }

    /**
     * Blank or null answers are dropped: answers "a", " " and null give ["a"].
     */
    fun getInsights(): List<String> =
        insightItems.asSequence()
                .filter(this::hasText)
                .mapNotNull { it.answer.get() }
                .toList()

    fun updateState() {
        val hasAnswers = insightItems.any(this::hasText)
        val onInsights = visibleInsights.get() === insightItems
        // Insights are published only while the full list is visible, not while a single item is
        // selected.
        if (onInsights) {
            val insights = getInsights()
            insightsSubject.onNext(GuidePageInsightsModel(guide.id, insights, false))
        }
        // With the full list shown, a required page enables Next only once an answer is non-blank,
        // while an optional page enables it even when every item is blank.
        isNextEnabled.set(onInsights && (!required || hasAnswers))
        isSkipVisible.set(onInsights && hasAnswers && insightItems.size > 0)
    }

    fun hasText(viewModel: GuideInsightViewModel): Boolean {
        return viewModel.answer.get()?.isNotBlank() ?: false
    }

    init {
        // guide and insightItems are assigned before the loop because addInsightItem reads
        // guide.hint and appends to insightItems.
        this.guide = guide
        this.required = required
        this.position = position
        this.buttonContentDescription = buttonContentDescription
        this.title = ObservableField(title)
        isTitleVisible = ObservableBoolean(title != null)
        this.isFinal = isFinal
        insightItems = ArrayList()
        // Without saved insights a single empty item is shown
        for (answer in insights.ifEmpty { listOf<String?>(null) }) {
            addInsightItem(answer)
        }
        // Storing the list itself, not a copy, is what lets updateState's identity check see the
        // full list as visible.
        visibleInsights.set(this.insightItems)
        updateState()
    }
}
