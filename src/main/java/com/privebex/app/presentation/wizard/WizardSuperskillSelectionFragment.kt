/*
 * Shows the superskill options in a RecyclerView whose list cannot be scrolled vertically, and
 * resets the page's choice when selections differ across a pause. On pause it saves the current
 * selections into the options of the WizardQuestionPage view model. On resume it compares the two,
 * and if they differ it scrolls back to the top and clears the tracker and selection. The layout
 * manager created in onBindingCreated is kept so that onResume can scroll.
 */
package com.privebex.app.presentation.wizard

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.privebex.app.R
import app.databinding2.RecyclerListBinding2
import app.pageflow.BindingFragment
import app.wizard.superskill.SuperskillListAdapter
import app.wizard.superskill.WizardQuestionPage

class WizardSuperskillSelectionFragment :
    BindingFragment<RecyclerListBinding2>() {

    private var layoutManager: LinearLayoutManager? = null

    override val layoutResId = R.layout.wizard_superskill_selection_fragment

    override fun onPause() {
        super.onPause()
        // Throws ClassCastException if the bound view model is not a WizardQuestionPage.
        viewModel.let { it as WizardQuestionPage }.let {
            it.options = it.selections?.get()
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.let { it as WizardQuestionPage }.let {
            val pagerOptions = it.options
            val viewOptions = it.selections?.get()
            // Nothing is reset while options is null or still equal to the current selections.
            if (pagerOptions != null && pagerOptions != viewOptions) {
                layoutManager?.scrollToPositionWithOffset(0, 0)
                it.clearTracker()
                it.onSelectionCleared()
            }
        }
    }

    /**
     * Returns Unit without any setup when binding is null; item animations are turned off by
     * clearing the animator.
     */
    override fun onBindingCreated(bundle: Bundle?) = binding?.let { binding ->
        val adapter = SuperskillListAdapter()

        val layoutManager = object : LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically() = false
        }
        binding.recyclerView.run {
            setLayoutManager(layoutManager)
            setHasFixedSize(false)
            itemAnimator = null
            setAdapter(adapter)
        }
        this.layoutManager = layoutManager
    } ?: Unit

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onBindingDestroyed() = Unit
}
