/*
 * Shows a category selection page as a two-column grid, with one header row above the category
 * items.
 */
package app.wizard.superskill

import android.os.Bundle
import android.util.Pair
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding2.ListBinding
import app.pageflow.BindingFragment
import app.card.adapter.DecoratedRecyclerViewAdapter
import app.presentation.insights.MoodGroup
import com.privebex.app.R

class CategorySelectionFragment : BindingFragment<ListBinding>() {

    override val layoutResId = R.layout.wizard_category_selection_fragment

    override fun onBindingCreated(savedInstanceState: Bundle?) {
        binding?.apply {
            // With hasHeader set, the header row sits at position 0, which the span lookup below
            // widens to both columns.
            val itemAdapter = DecoratedRecyclerViewAdapter<Pair<CharSequence, CharSequence>, MoodGroup, CategorySelectionPage>(R.layout.wizard_category_list_item, R.layout.wizard_list_page_header, hasHeader = true)
            recyclerView.adapter = itemAdapter
            // A null animator makes item changes redraw without the default change animations.
            recyclerView.itemAnimator = null

            // Header content should span the whole width.
            val spanSizeLookup = CategorySpanSizeLookup()
            // With two spans, position 0 takes both and each later item takes one, so items fill
            // two per row.
            recyclerView.layoutManager = GridLayoutManager(requireContext(), 2).apply {
                setSpanSizeLookup(spanSizeLookup)
            }
        }
    }
}
