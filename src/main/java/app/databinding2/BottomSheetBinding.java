/*
 * Binds a MenuHost to a bottom sheet by inflating one bottom_sheet_item row per menu item into a
 * LinearLayout. setVariable stores the host and marks bit 1, and invalidateAll marks bit 2,
 * meaning everything. executeBindings snapshots and clears the flags under the lock, then
 * reinflates when either bit is set. No observable fields are registered, so later changes inside
 * the item list do not trigger a rebind.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.privebex.app.R;

import app.databinding.ViewBindingAdapters;
import app.ui.dialog.MenuHost;
import app.ui.dialog.MenuItem;

import java.util.List;

public class BottomSheetBinding extends BottomSheetBindingBase {

    // Bits of the bindings that still have to be executed
    public long mDirtyFlags = -1L;
    public final LinearLayout itemsLayout;

    public BottomSheetBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 1, null, null));
    }

    private BottomSheetBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0);
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.itemsLayout = linearLayout;
        linearLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Replaces the -1 start value with the single all-bit, so the first binding pass inflates
        // the items.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public void executeBindings() {
        long j;
        List<MenuItem> list = null;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MenuHost menuHost = this.bottomSheetViewModel;
        long l = j & 3;
        if (l != 0 && menuHost != null) {
            list = menuHost.getItems();
        }
        if (l != 0) {
            // Runs even when the host is null and passes a null list: with flags of 2 and no host,
            // inflateItems still gets (itemsLayout, null, bottom_sheet_item).
            ViewBindingAdapters.inflateItems(this.itemsLayout, list, R.layout.bottom_sheet_item);
        }
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        if (4 != i) {
            return false;
        }
        this.bottomSheetViewModel = (MenuHost) obj;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(4);
        requestRebind();
        return true;
    }
}
