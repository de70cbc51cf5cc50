/*
 * Abstract binding that keeps only the progress bar handed in by its subclass, such as the overlay
 * binding, and declares no variables.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ProgressBarBinding extends ViewDataBinding {
	public final android.widget.ProgressBar progressBar;

	public ProgressBarBinding(Object bindingComponent, View root, int localFieldCount, android.widget.ProgressBar progressBar
	) {
		super(bindingComponent, root, localFieldCount);
		this.progressBar = progressBar;
	}

}
