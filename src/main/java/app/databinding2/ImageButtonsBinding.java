package app.databinding2;

import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

import app.fennebex.touts.ToutControlsViewModel;

/**
 * Base binding with a left and a right image button, driven by a tout controls view model.
 */
public abstract class ImageButtonsBinding extends ViewDataBinding {

	public final ImageButton leftButton;

	public final ImageButton rightButton;

	public ToutControlsViewModel viewModel;

	public ImageButtonsBinding(Object view, View decorView, int localFieldCount, ImageButton leftButton, ImageButton rightButton) {
		super(view, decorView, localFieldCount);
		this.leftButton = leftButton;
		this.rightButton = rightButton;
	}
}
