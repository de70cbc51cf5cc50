/*
 * Shows the statistics screen. When the binding is created it starts the view model's statistics
 * stream and observes its State. Each state fills three counters and the feelings chart. A
 * non-null value list is rebuilt as progress rows chained down a ConstraintLayout below
 * strengthsText, with the chart anchored under the last row.
 */
package app.statistics.main

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.children
import androidx.lifecycle.Observer
import app.chart.ChartModel
import app.databinding2.StatisticsBinding2
import app.pageflow.BaseNavigationFragment
import app.pageflow.NavigationRequest
import com.privebex.app.R
import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import com.privebex.app.presentation.view.statistics.StatisticsProgressView
import org.koin.androidx.viewmodel.ext.android.getViewModel

class StatisticsFragment : BaseNavigationFragment<StatisticsViewModel, StatisticsBinding2>() {

    override val layoutResId: Int = R.layout.statistics_main_fragment

    override fun createViewModel2(args: Bundle?): StatisticsViewModel = getViewModel()

    override fun onBindingCreated() {
        // The subscription made here is held by the view model's disposables and ends when the
        // view model is cleared, not when this view is destroyed.
        viewModel.bindStatistics(
            StatisticsStateConsumer(viewModel),
            ThrowingErrorConsumer(throwingOnMainThreadErrorHandler)
        )

        // Observing with viewLifecycleOwner stops updates once the view is destroyed; a null state
        // falls back to zeros and an empty ChartModel.
        viewModel.stateLiveData.observe(viewLifecycleOwner, Observer { state ->
            binding.apply {
                entriesView.value = state?.totalBehaviorCount ?: 0
                streakView.value = state?.streak ?: 0
                topicsView.value = state?.pellevoCount ?: 0

                chartView.setChartModel(state?.feelingsChartModel ?: ChartModel())

                // State defaults valueStats to an empty list, so with an empty list no rows are
                // added and the chart is anchored below strengthsText.
                state?.valueStats?.let { valueStats ->
                    // The rows of an earlier state give way to this state's rows.
                    containerLayout.children.filterIsInstance<StatisticsProgressView>().toList().forEach(containerLayout::removeView)
                    // The chain starts at strengthsText, so the first row's top attaches to its
                    // bottom.
                    var lastProgressView: View = strengthsText
                    val constraintSet = ConstraintSet()
                    // Cloning copies the constraints of the views already there, so applyTo keeps
                    // their layout while adding the new rows.
                    constraintSet.clone(containerLayout)
                    valueStats.forEach { stats ->
                        val progressView = (layoutInflater.inflate(R.layout.statistics_progress_view, containerLayout, false) as StatisticsProgressView).apply {
                            // ConstraintSet addresses views only by id, so each inflated row needs
                            // a fresh id before it is constrained.
                            id = View.generateViewId()
                            label = stats.valueTitle
                            max = stats.total
                            progress = stats.count
                        }
                        // The row is inflated with attachToRoot false, so it must be added here
                        // before its constraints are applied.
                        containerLayout.addView(progressView)
                        val generatedId = progressView.id

                        // A MATCH_CONSTRAINT width with start and end tied to the parent makes the
                        // row span the parent minus the horizontal margins.
                        constraintSet.constrainWidth(generatedId, ConstraintSet.MATCH_CONSTRAINT)
                        constraintSet.constrainHeight(generatedId, ConstraintSet.WRAP_CONTENT)
                        constraintSet.setMargin(generatedId, ConstraintSet.START, resources.getDimensionPixelSize(R.dimen.statistics_horizontal_margin))
                        constraintSet.setMargin(generatedId, ConstraintSet.END, resources.getDimensionPixelSize(R.dimen.statistics_horizontal_margin))
                        constraintSet.setMargin(generatedId, ConstraintSet.TOP, resources.getDimensionPixelSize(R.dimen.statistics_progress_spacing))
                        constraintSet.connect(generatedId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                        constraintSet.connect(generatedId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                        // Each row hangs below the previous one: with three stats, row 1 sits
                        // under strengthsText, row 2 under row 1, row 3 under row 2, and the chart
                        // under row 3.
                        constraintSet.connect(generatedId, ConstraintSet.TOP, lastProgressView.id, ConstraintSet.BOTTOM)
                        lastProgressView = progressView
                    }
                    // The chart goes below the last progress row
                    constraintSet.clear(chartView.id, ConstraintSet.BOTTOM)
                    constraintSet.connect(chartView.id, ConstraintSet.TOP, lastProgressView.id, ConstraintSet.BOTTOM)
                    constraintSet.setMargin(chartView.id, ConstraintSet.TOP, resources.getDimensionPixelSize(R.dimen.padding_medium))
                    // Applying the set writes the constraints to every child, the new rows and the
                    // chart included.
                    constraintSet.applyTo(containerLayout)
                    containerLayout.setConstraintSet(null)
                }
            }
        })
    }

    override fun onBindingDestroyed() {
    }

    // Navigation is ignored while the fragment is not attached
    override fun accept(navigationRequest: NavigationRequest) {
        if (context != null) {
            super.accept(navigationRequest)
        }
    }

}
