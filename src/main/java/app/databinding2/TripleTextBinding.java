/*
 * Abstract binding with title, subtitle and detail text views and a WizardListPageHeader view
 * model field. It declares no setter, so a subclass decides how viewModel is set and shown.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.wizard.superskill.WizardListPageHeader;

public abstract class TripleTextBinding extends ViewDataBinding {

	public final TextView titleView;
	public final TextView subtitleView;
	public final TextView detailView;
	public WizardListPageHeader viewModel;

	public TripleTextBinding(Object bindingComponent, View root, int localFieldCount,
			TextView titleView, TextView subtitleView, TextView detailView) {
		super(bindingComponent, root, localFieldCount);
		this.titleView = titleView;
		this.subtitleView = subtitleView;
		this.detailView = detailView;
	}
}
