/*
 * Feeds a RestrictedNavigationViewModel into a DecoratedRecyclerView through
 * ViewBindingAdapters.setItemsAndHeader2. A full invalidate, a new view model and a change on
 * observable slot 0 each set a dirty bit under the object lock and request a rebind.
 * executeBindings then takes and clears the bits and passes the current view model on.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.databinding.ViewBindingAdapters;
import app.fennebex.touts.RestrictedNavigationViewModel;

import com.privebex.app.R;
import com.privebex.app.presentation.view.DecoratedRecyclerView;

public class RecyclerBindingImpl extends RecyclerBinding {

	public long dirtyFlags = -1;

	public RecyclerBindingImpl(DataBindingComponent dataBindingComponent, View root) {
		super(dataBindingComponent, root, 1, (DecoratedRecyclerView) ViewDataBinding.mapBindings(dataBindingComponent, root, 1, null,
				null)[0]);
		recyclerView.setTag(null);
		root.setTag(R.id.dataBinding, this);
		invalidateAll();
	}

	@Override
	public void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		RestrictedNavigationViewModel currentViewModel = this.viewModel;
		// Mask 7 is 4|2|1, so invalidateAll (4), setVariable (2) and a slot 0 change (1) each lead
		// to a rebind.
		if ((dirtyFlags & 7) != 0) {
			// Passing null removes any observable registered under slot 0.
			updateRegistration(0, (ObservableField) null);
		}
		if ((dirtyFlags & 7) != 0) {
			// The view model passed here is null until setVariable has stored one. The second
			// argument is always null.
			ViewBindingAdapters.setItemsAndHeader2(this.recyclerView, null, currentViewModel);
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
			dirtyFlags = 4;
		}
		requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0: {
				return onChangeViewModelModels((ObservableField) object, fieldId);
			}
		}
		return false;
	}

	private boolean onChangeViewModelModels(ObservableField models, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 1;
			}
			return true;
		}
		return false;
	}

	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		// Only variable id 4 is accepted. Other ids return false and set no dirty bit.
		if (4 == variableId) {
			this.viewModel = (RestrictedNavigationViewModel) variable;
			synchronized (this) {
				dirtyFlags |= 2;
			}
			notifyPropertyChanged(4);
			requestRebind();
		} else {
			variableSet = false;
		}
		return variableSet;
	}
}
