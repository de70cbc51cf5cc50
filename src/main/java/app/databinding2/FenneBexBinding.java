/*
 * Abstract binding for a screen that pairs a SwipelessViewPager with an included navigation
 * binding, both passed in by the constructor. FenneBexBindingImpl implements setViewModel and
 * keeps the pager and navigation in step with the view model's page cursor.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.privebex.app.presentation.fennebex.FenneBexViewModel;
import com.privebex.app.presentation.view.SwipelessViewPager;

public abstract class FenneBexBinding extends ViewDataBinding {

	public final ProgressControlsBinding2 navigation;
	public final SwipelessViewPager pager;
	public FenneBexViewModel viewModel;

	public FenneBexBinding(Object bindingComponent, View root, int localFieldCount,
			ProgressControlsBinding2 navigation, SwipelessViewPager pager) {
		super(bindingComponent, root, localFieldCount);
		this.navigation = navigation;
		this.pager = pager;
	}

	public abstract void setViewModel(FenneBexViewModel viewModel);
}
