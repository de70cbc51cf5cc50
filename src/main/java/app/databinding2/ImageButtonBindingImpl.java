/*
 * Wires one ImageButton to an ActionListener view model. The click listener is attached only by a
 * full invalidate, and onClick reads the current view model at click time, so setViewModel needs
 * no view work beyond marking bit 1 and requesting a rebind. The binding can span several root
 * views, each tagged with this binding.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.pageflow.ActionListener;

import com.privebex.app.R;

public class ImageButtonBindingImpl extends ImageButtonBinding implements app.callback.ClickListener.ClickHandler {

	public final View.OnClickListener clickListener;
	public long dirtyFlags = -1;

	public ImageButtonBindingImpl(DataBindingComponent dataBindingComponent, View[] views) {
		// mapBindings scans all given views for a single binding. The first root view becomes this
		// binding's root.
		super(dataBindingComponent, views[0], 0, (ImageButton) ViewDataBinding.mapBindings(dataBindingComponent, views, 1,
				null, null)[0]);
		button.setTag(null);
		for (View view : views) {
			view.setTag(R.id.dataBinding, this);
		}
		// The callback id 1 is handed back to onClick, which ignores it.
		clickListener = new app.callback.ClickListener(this, 1);
		invalidateAll();
	}

	@Override
	public void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		// Only bit 2 from invalidateAll attaches the listener. Bit 1 from setViewModel skips this
		// step, since the listener looks up the view model on each click.
		if ((dirtyFlags & 2) != 0) {
			this.button.setOnClickListener(clickListener);
		}
	}

	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 2;
		}
		requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public final void onClick(int callbackId, View v) {
		ActionListener currentViewModel = viewModel;
		// A click with no view model set does nothing.
		if ((currentViewModel != null ? 1 : 0) != 0) {
			currentViewModel.onAction();
		}
	}

	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		if (4 == variableId) {
			setViewModel((ActionListener) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setViewModel(ActionListener viewModel) {
		this.viewModel = viewModel;
		synchronized (this) {
			dirtyFlags |= 1;
		}
		notifyPropertyChanged(4);
		requestRebind();
	}
}
