/*
 * Abstract binding base that only holds a ToutHeader view model, which is null until assigned.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.fennebex.touts.ToutHeader;

public abstract class ItemBindingBase extends ViewDataBinding {

    public ToutHeader viewModel;

    public ItemBindingBase(Object obj, View view, int i) {
        super(obj, view, i);
    }
}
