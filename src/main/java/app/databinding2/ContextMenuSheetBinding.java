/*
 * Fills a LinearLayout with one inflated row per menu item taken from the context menu view
 * model's menu state. Setting variable id 4 marks bit 0x1 and invalidateAll marks bit 0x2.
 * executeBindings snapshots and clears those bits, reads the item list when either is set, and
 * hands it to ViewBindingAdapters.inflateItems with the bottom sheet item layout. Nothing is
 * observed, so a changed menu list appears only after the variable is set again or the binding is
 * invalidated.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;

import app.databinding.ViewBindingAdapters;
import app.ui.dialog.MenuItem;
import com.privebex.app.R;
import com.privebex.app.presentation.behaviorcommon.FennoRelViewModel;

import java.util.List;

public class ContextMenuSheetBinding extends BaseContextMenuBinding {
    public final LinearLayout itemList;
    public long dirtyFlags;

    public ContextMenuSheetBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // mapBindings collects one bound view, the LinearLayout at index 0, which the private
        // constructor then stores.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 1, null, null));
    }

    private ContextMenuSheetBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        dirtyFlags = -1;
        itemList = (LinearLayout) bindings[0];
        itemList.setTag(null);
        // Tagging the root with this binding lets the data binding library find the binding again
        // from the view.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        // Only variable id 4 is accepted; other ids return false and leave the flags untouched.
        if (4 == variableId) {
            this.contextMenuViewModel = (FennoRelViewModel) variable;
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(4);
            requestRebind();
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Bits are read and cleared together under the lock, so a model set during this pass
            // triggers another one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        List<MenuItem> contextMenuViewModelMenuStateItems = null;
        FennoRelViewModel contextMenuViewModel = this.contextMenuViewModel;
        if ((dirtyFlags & 0x3L) != 0) {

            // read contextMenuViewModel.menuState.items
            if (contextMenuViewModel != null) {
                contextMenuViewModelMenuStateItems = contextMenuViewModel.getMenuState().getItems();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // When no view model is bound, inflateItems receives a null list.
            ViewBindingAdapters.inflateItems(this.itemList, contextMenuViewModelMenuStateItems, R.layout.bottom_sheet_item);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
}
