/*
 * Abstract binding that holds a left and a right ImageButton and a RestrictedNavigationViewModel
 * field. It passes the layout details to ViewDataBinding and stores the two buttons for
 * subclasses.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

import app.fennebex.touts.RestrictedNavigationViewModel;

public abstract class ImageButtonsBinding extends ViewDataBinding {

	public final ImageButton leftButton;

	public final ImageButton rightButton;

	public RestrictedNavigationViewModel viewModel;

	public ImageButtonsBinding(Object view, View decorView, int localFieldCount, ImageButton leftButton, ImageButton rightButton) {
		super(view, decorView, localFieldCount);
		this.leftButton = leftButton;
		this.rightButton = rightButton;
	}
}
