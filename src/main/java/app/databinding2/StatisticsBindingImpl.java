/*
 * Maps the statistics screen's views by id and binds no data to them. The constructor fills seven
 * slots, casts six into the base class's fields and keeps the scroll view root. invalidateAll sets
 * a dirty bit that executeBindings merely clears, and setVariable accepts the statistics view
 * model id without keeping the model.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.privebex.app.R;
import com.privebex.app.presentation.view.statistics.StatValueView;
import com.privebex.app.presentation.view.statistics.StatisticsChartViewWide;
import app.statistics.main.StatisticsViewModel;

public class StatisticsBindingImpl extends StatisticsBinding2 {
	/**
	 * Maps view ids to slots 1 to 6; slot 0 is the root scroll view.
	 */
	public static final SparseIntArray viewIdIndex = new SparseIntArray();
	public long dirtyFlags = -1L;

	static {
		final int i = 1;
		viewIdIndex.put(R.id.statisticsContainer, i);
		final int i2 = 2;
		viewIdIndex.put(R.id.statValueEntries, i2);
		final int i3 = 3;
		viewIdIndex.put(R.id.statValueTopics, i3);
		final int i4 = 4;
		viewIdIndex.put(R.id.statValueStreak, i4);
		final int i5 = 5;
		viewIdIndex.put(R.id.strengthsText, i5);
		final int i6 = 6;
		viewIdIndex.put(R.id.feelingsChart, i6);
	}

	public final NestedScrollView scrollView;

	public StatisticsBindingImpl(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIdIndex));
	}

	private StatisticsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Slot order differs from parameter order: chart 6, entries 2, streak 4, topics 3,
		// container 1, strengths 5.
		super(bindingComponent, root, 0, (StatisticsChartViewWide) bindings[6], (StatValueView) bindings[2], (StatValueView) bindings[4], (StatValueView) bindings[3], (ConstraintLayout) bindings[1], (TextView) bindings[5]);
		scrollView = (NestedScrollView) bindings[0];
		scrollView.setTag(null);
		root.setTag(R.id.dataBinding, this);
		invalidateAll();
	}

	@Override
	public void executeBindings() {
		synchronized (this) {
			// Nothing is read or written; clearing the bits lets hasPendingBindings return false.
			dirtyFlags = 0L;
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			} else {
				return false;
			}
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 2;
		}
		requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {

		return false;
	}


	@Override
	public boolean setVariable(int variableId, Object variable) {

		boolean variableSet = true;
		// A non-null object of another type for id 4 throws ClassCastException; other ids return
		// false.
		if (4 == variableId) {
			// the layout binds nothing from the view model, so it is only cast
			StatisticsViewModel viewModel = (StatisticsViewModel) variable;
		} else {
			variableSet = false;
		}
		return variableSet;
	}


}
