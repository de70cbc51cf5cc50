/*
 * Abstract binding for a subscription summary. It holds the subscription view model in vm and
 * keeps the root layout, an icon, a progress bar and three text views. The constructor also
 * accepts barriers and further image and text views, but stores only those six. Subclasses must
 * implement setSummaryModel to take a model.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import app.subscription.SubscriptionViewModel;

public abstract class SummaryBinding extends ViewDataBinding {
	public SubscriptionViewModel vm;
	public final LinearLayout rootLayout;
	public final ImageView iconView;
	public final ProgressBar progressBar;
	public final TextView titleView;
	public final TextView subtitleView;
	public final TextView valueView;

	public SummaryBinding(Object bindingComponent, View root, int localFieldCount, Barrier barrier1,
	                      Barrier barrier2, Barrier barrier3, LinearLayout rootLayout,
	                      ImageView iconView, ImageView primaryIconView, ImageView secondaryIconView,
	                      ProgressBar progressBar, TextView valueDescriptionView,
	                      TextView titleView, TextView subtitleView, TextView rateView, TextView detailView,
	                      TextView valueView, TextView secondaryValueView) {
		super(bindingComponent, root, localFieldCount);
		this.rootLayout = rootLayout;
		this.iconView = iconView;
		this.progressBar = progressBar;
		this.titleView = titleView;
		this.subtitleView = subtitleView;
		this.valueView = valueView;
	}

	/**
	 * Each subclass decides how a new model is stored and bound.
	 */
	public abstract void setSummaryModel(SubscriptionViewModel summaryModel);
}
