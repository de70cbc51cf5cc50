/*
 * Abstract binding that holds a tout item for a subclass to bind and keeps no view references.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.fennebex.touts.BaseToutItem;

public abstract class StateBinding extends ViewDataBinding {
	public BaseToutItem item;

	public StateBinding(Object bindingComponent, View root, int localFieldCount) {
		super(bindingComponent, root, localFieldCount);
	}

}
