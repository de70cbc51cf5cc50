/*
 * Abstract binding that only keeps the progress bar passed in by a subclass constructor; it has no
 * variables and binds nothing itself.
 */
package app.databinding2;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

public abstract class LoadingBinding extends ViewDataBinding {
	public final ProgressBar progressBar;

	public LoadingBinding(Object bindingComponent, View root, int localFieldCount, ProgressBar progressBar
	) {
		super(bindingComponent, root, localFieldCount);
		this.progressBar = progressBar;
	}
}
