/*
 * Shows the mood choices as a horizontal snapping list, with the centered item enlarged by
 * ScalingLinearLayoutManager. Scrolling reports the snapped position through selectPosition, which
 * stores that mood in the view model, and onResume scrolls back to the stored mood.
 * onBindingCreated must run before onResume, because it sets vm, which both read.
 */
package app.wizard.superskill

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding2.BehaviorsListBinding
import app.pageflow.BindingFragment
import com.privebex.app.R
import com.privebex.app.presentation.wizard.SnapOnScrollListener
import androidx.recyclerview.widget.LinearSnapHelper

class WizardMoodPageFragment() : BindingFragment<BehaviorsListBinding>(), OnPositionSelectedListener {

    override val layoutResId = R.layout.wizard_mood_page_fragment

    lateinit var vm: WizardMoodPageViewModel
    lateinit var snapHelper: LinearSnapHelper


    // Scrolls the list to the selected mood and snaps it into place.
    override fun onResume() {
        super.onResume()

        // Placeholders are skipped because they also carry Mood.GOOD; the default NORMAL matches
        // index 3.
        val pos = vm.moods.indexOfFirst { it !is GoodMoodPlaceholder && it.mood == vm.selectedMood }
        binding?.listView?.scrollToPosition(pos)
        // The snap task goes onto the list's message queue, so it runs later on the main thread
        // rather than inside onResume.
        binding?.listView?.layoutManager?.let { binding?.listView?.post(SnapToPositionTask(this, it, pos)) }
    }


    override fun selectPosition(position: Int) {
        // A snap onto a placeholder, at position 0 or 6, selects Mood.GOOD.
        vm.selectedMood = vm.moods[position].mood
    }


    override fun onBindingCreated(savedInstanceState: Bundle?) {

        vm = viewModel as WizardMoodPageViewModel

        val layoutManager = ScalingLinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL

        val adapter = SuperskillListAdapter2(vm.moods)
        adapter.itemWidth = resources.displayMetrics.widthPixels

        binding?.listView?.adapter = adapter
        binding?.listView?.setHasFixedSize(true)
        binding?.listView?.layoutManager = layoutManager

        snapHelper = LinearSnapHelper()
        // The snap helper settles the list with the item nearest the center centered; the scroll
        // listener gets this fragment as its OnPositionSelectedListener.
        snapHelper.attachToRecyclerView(binding?.listView)

        binding?.listView?.addOnScrollListener(SnapOnScrollListener(snapHelper, SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL, this))
    }


    override fun onBindingDestroyed() {

    }
}
