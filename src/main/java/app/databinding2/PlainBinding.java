/*
 * Abstract binding with no views or variables of its own; it only forwards constructor arguments.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PlainBinding extends ViewDataBinding {
	public PlainBinding(Object view, View decorView, int localFieldCount) {
		super(view, decorView, localFieldCount);
	}
}
