/*
 * Abstract binding that exposes a close button, an image view and a ViewPager2 from one layout,
 * plus a JalneRexViewModel variable. Subclasses supply the views through the constructor and
 * implement setViewModel.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.privebex.app.presentation.jalnerex.JalneRexViewModel;

public abstract class JalneRexBinding extends ViewDataBinding {

	public final ImageButton closeButton;
	public final ImageView image;
	public final ViewPager2 pager;

	public JalneRexViewModel viewModel;

	public JalneRexBinding(Object bindingComponent, View root, int localFieldCount,
			ImageButton closeButton, ImageView image, ViewPager2 pager) {
		super(bindingComponent, root, localFieldCount);
		this.closeButton = closeButton;
		this.image = image;
		this.pager = pager;
	}

	public abstract void setViewModel(JalneRexViewModel viewModel);
}
