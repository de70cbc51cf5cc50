/*
 * Abstract data-binding base that only holds a SuperskillItemViewModel.Option variable and passes
 * the binding component, root view and observable slot count to ViewDataBinding.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.jalnerex.SuperskillItemViewModel;

public abstract class BaseWizardBinding extends ViewDataBinding {
    public SuperskillItemViewModel.Option viewModel;

    public BaseWizardBinding(Object bindingComponent, View view, int localFieldCount) {
        super(bindingComponent, view, localFieldCount);
    }
}
