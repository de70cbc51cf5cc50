/*
 * Abstract binding that keeps the statistics screen's views: a wide chart, three stat value views
 * for entries, streak and topics, their container and a strengths text. The subclass constructor
 * passes them in from its mapped slots, and the fields stay fixed for the binding's lifetime. The
 * class declares no variables.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.privebex.app.presentation.view.statistics.StatValueView;
import com.privebex.app.presentation.view.statistics.StatisticsChartViewWide;

public abstract class StatisticsBinding2 extends ViewDataBinding {
	public final StatisticsChartViewWide chartView;
	public final StatValueView entriesView;
	public final StatValueView streakView;
	public final StatValueView topicsView;
	public final ConstraintLayout containerLayout;
	public final TextView strengthsText;

	public StatisticsBinding2(Object bindingComponent, View root, int localFieldCount,
	                          StatisticsChartViewWide chartView, StatValueView entriesView, StatValueView streakView, StatValueView topicsView,
	                          ConstraintLayout containerLayout, TextView strengthsText) {
		super(bindingComponent, root, localFieldCount);
		this.chartView = chartView;
		this.entriesView = entriesView;
		this.streakView = streakView;
		this.topicsView = topicsView;
		this.containerLayout = containerLayout;
		this.strengthsText = strengthsText;
	}
}
