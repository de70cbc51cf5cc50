/*
 * Abstract binding for a header made of a back ImageButton and a title TextView, with a
 * ButtonClickSource view model field. Subclasses supply the views through the constructor and do
 * the actual binding.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.wizard.superskill.ButtonClickSource;

public abstract class ImageButtonTextBinding extends ViewDataBinding {

	public final ImageButton backButton;

	public final TextView titleText;

	public ButtonClickSource viewModel;

	public ImageButtonTextBinding(Object view, View decorView, int localFieldCount, ImageButton backButton, ConstraintLayout layout, TextView titleText) {
		super(view, decorView, localFieldCount);
		this.backButton = backButton;
		this.titleText = titleText;
	}

}
