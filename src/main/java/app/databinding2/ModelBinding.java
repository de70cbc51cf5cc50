/*
 * Abstract binding that holds a behavior group header for a subclass to bind; it keeps no view
 * references.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.behaviors.list.BehaviorGroupHeader;

public abstract class ModelBinding extends ViewDataBinding {
	public BehaviorGroupHeader header;

	public ModelBinding(Object bindingComponent, View root, int localFieldCount) {
		super(bindingComponent, root, localFieldCount);
	}

}
