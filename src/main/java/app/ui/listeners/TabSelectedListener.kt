package app.ui.listeners

import app.presentation.insights.ValueSetItem
import com.privebex.app.presentation.pellevo.PellevoViewModel
import app.pellevo.list.ValueSetSection
import com.google.android.material.tabs.TabLayout

/**
 * Listener for tab selection changes that updates the view model's content when a new
 * tab is selected. When a tab is selected, its [Labeled] tag is treated as a [ValueSetItem]
 * whose values are mapped to [ValueSetSection]s and handed to the [PellevoViewModel].
 *
 * @property owner the [ValueHolder] that receives the selected tab items.
 */
class TabSelectedListener(
    val owner: ValueHolder<*>
    ) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        // The tag must be a Labeled ValueSetItem and the owner a PellevoViewModel. A null or
        // other tag makes these casts throw.
        val context = tab.tag as Labeled

        val viewModel = owner as PellevoViewModel

        // The tab's tag is the value set shown by that tab.
        val valueSetItem = context as ValueSetItem

        val newValues = valueSetItem.values.map { value ->
            ValueSetSection(value, viewModel)
        }

        // Update the view model's data and remember the selected value set's index.
        viewModel.viewItems.set(newValues)
        // indexOf gives -1 for an item not in valueSets. Only a null list falls back to 0.
        viewModel.currentIndex = viewModel.valueSets.get()?.indexOf(valueSetItem) ?: 0
    }

    /**
     * Reselecting the current tab does not rebuild its sections.
     */
    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }
}
