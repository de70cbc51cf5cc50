/*
 * Abstract binding that only keeps the root linear layout passed in by a subclass constructor; it
 * declares no variables and binds nothing itself.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ContainerBinding3 extends ViewDataBinding {
	public final LinearLayout rootLayout;

	public ContainerBinding3(Object bindingComponent, View root, int localFieldCount,
	                         LinearLayout rootLayout) {
		super(bindingComponent, root, localFieldCount);
		this.rootLayout = rootLayout;
	}
}
