/*
 * Abstract binding that holds a behavior item and the two text views a subclass fills from it. The
 * subclass constructor passes the views in, and the subclass reads item each time it binds.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.privebex.app.presentation.model.BehaviorItem;

public abstract class BehaviorItemBinding4 extends ViewDataBinding {
	/**
	 * Set by the subclass's setVariable, which also marks it dirty. When it is null, both text
	 * views receive null text.
	 */
	public BehaviorItem item;
	public final TextView titleView;
	public final TextView subtitleView;

	public BehaviorItemBinding4(Object bindingComponent, View root, int localFieldCount,
	                            TextView titleView, TextView subtitleView) {
		super(bindingComponent, root, localFieldCount);
		this.titleView = titleView;
		this.subtitleView = subtitleView;
	}

}
