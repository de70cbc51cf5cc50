/*
 * Abstract data binding holding the special tout view model that an option layout binds, as
 * ImageOptionBinding does.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.fennebex.touts.SpecialToutViewModel;

public abstract class OptionBinding extends ViewDataBinding {
    public SpecialToutViewModel optionModel;
    public OptionBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
