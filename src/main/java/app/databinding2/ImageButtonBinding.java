/*
 * Abstract binding that holds one ImageButton and the ActionListener it triggers.
 * ImageButtonBindingImpl implements setViewModel and calls onAction when the button is clicked.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

import app.pageflow.ActionListener;

public abstract class ImageButtonBinding extends ViewDataBinding {

	public final ImageButton button;

	public ActionListener viewModel;

	public ImageButtonBinding(Object bindingComponent, View root, int localFieldCount,
			ImageButton button) {
		super(bindingComponent, root, localFieldCount);
		this.button = button;
	}

	public abstract void setViewModel(ActionListener viewModel);
}
