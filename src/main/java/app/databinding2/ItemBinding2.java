/*
 * Abstract base for an item layout with no named views, holding only a public ProductViewModel
 * slot and passing construction arguments to ViewDataBinding.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.subscription.ProductViewModel;

public abstract class ItemBinding2 extends ViewDataBinding {
    public ProductViewModel mItem;
    public ItemBinding2(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
