/*
 * Binds a single frame layout root to a wizard page view model without writing to any view.
 * setVariable with id 4 stores the page, while invalidateAll sets a dirty bit and executeBindings
 * only clears it.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.privebex.app.R;
import com.privebex.app.presentation.wizard.WizardPage;

public class WizardPageBindingImpl extends WizardPageBinding {
	public long dirtyFlags = -1L;
	public final FrameLayout frameLayout;

	public WizardPageBindingImpl(DataBindingComponent bindingComponent, View root) {
		// One slot, holding the root frame layout.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
	}

	private WizardPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0);
		frameLayout = (FrameLayout) bindings[0];
		frameLayout.setTag(null);
		root.setTag(R.id.dataBinding, this);
		invalidateAll();
	}

	@Override
	public void executeBindings() {
		synchronized (this) {
			dirtyFlags = 0L;
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			} else {
				return false;
			}
		}
	}

	@Override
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
	public boolean setVariable(int variableId, Object variable) {

		boolean variableSet = true;
		if (4 == variableId) {
			// executeBindings reads nothing from page, so storing it changes no view; ids other
			// than 4 return false.
			page = (WizardPage.ViewModel) variable;
		} else {
			variableSet = false;
		}
		return variableSet;
	}


}
