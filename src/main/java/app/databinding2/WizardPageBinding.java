/*
 * Abstract binding that holds a wizard page view model for a subclass to bind, with no view
 * references of its own.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.privebex.app.presentation.wizard.WizardPage;

public abstract class WizardPageBinding extends ViewDataBinding {
	public WizardPage.ViewModel page;

	public WizardPageBinding(Object bindingComponent, View root, int localFieldCount) {
		super(bindingComponent, root, localFieldCount);
	}
}
