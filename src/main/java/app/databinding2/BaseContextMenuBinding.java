/*
 * Abstract data binding for a context menu layout, holding the view model whose menu items
 * subclasses bind into the layout.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.privebex.app.presentation.behaviorcommon.FennoRelViewModel;

public abstract class BaseContextMenuBinding extends ViewDataBinding {
    public FennoRelViewModel contextMenuViewModel;

    public BaseContextMenuBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
