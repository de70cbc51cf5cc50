/*
 * Abstract binding for a navigation bar of three image buttons and a progress bar, driven by a
 * PageFlowController view model. The constructor takes the three buttons before the progress bar,
 * an order that differs from the field declarations, so callers must pass arguments in the
 * parameter order.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import app.pageflow.PageFlowController;

public abstract class ProgressControlsBinding extends ViewDataBinding {

	public final ImageButton firstButton;
	public final ProgressBar progressBar;
	public final ImageButton secondButton;
	public final ImageButton thirdButton;

	public PageFlowController viewModel;

	public ProgressControlsBinding(Object bindingComponent, View root, int localFieldCount,
			ImageButton firstButton, ImageButton secondButton, ImageButton thirdButton,
			ProgressBar progressBar) {
		super(bindingComponent, root, localFieldCount);
		this.firstButton = firstButton;
		this.secondButton = secondButton;
		this.thirdButton = thirdButton;
		this.progressBar = progressBar;
	}

	public abstract void setViewModel(PageFlowController viewModel);
}
