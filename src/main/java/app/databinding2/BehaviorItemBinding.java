/*
 * Abstract binding that holds the three text views of a row layout and the BehaviorItem shown in
 * them. BehaviorItemBindingImpl passes the views in and writes the item's fields into them when
 * bindings run.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.privebex.app.presentation.model.BehaviorItem;

public abstract class BehaviorItemBinding extends ViewDataBinding {

	public final TextView titleView;
	public final TextView subtitleView;
	public final TextView detailView;
	public BehaviorItem item;

	public BehaviorItemBinding(Object bindingComponent, View root, int localFieldCount,
			TextView titleView, TextView subtitleView, TextView detailView) {
		super(bindingComponent, root, localFieldCount);
		this.titleView = titleView;
		this.subtitleView = subtitleView;
		this.detailView = detailView;
	}
}
