/*
 * Abstract binding that holds a DecoratedRecyclerView and the RestrictedNavigationViewModel handed
 * to it when bindings run. RecyclerBindingImpl sets viewModel through setVariable.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.fennebex.touts.RestrictedNavigationViewModel;

import com.privebex.app.presentation.view.DecoratedRecyclerView;

public abstract class RecyclerBinding extends ViewDataBinding {

	public final DecoratedRecyclerView recyclerView;

	public RestrictedNavigationViewModel viewModel;

	public RecyclerBinding(Object bindingComponent, View root, int localFieldCount,
			DecoratedRecyclerView recyclerView) {
		super(bindingComponent, root, localFieldCount);
		this.recyclerView = recyclerView;
	}
}
