/*
 * Binds a FrameLayout root that holds one progress bar, with no variables and no expressions. The
 * constructor maps both views, gives the progress bar to LoadingBinding and registers itself on
 * the root. invalidateAll and executeBindings only set and clear the dirty flags, so a rebind
 * leaves the views untouched.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.privebex.app.R;

public class ProgressLayoutBinding extends LoadingBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Index 1 is the progress bar and index 0 is the root, hence the 2 slots passed to
        // mapBindings.
        sViewsWithIds.put(R.id.progress_bar, 1);
    }
    public final FrameLayout root;
    public long mDirtyFlags = -1L;

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 serves as the invalidation bit here because no variable claims it, unlike
            // the sibling bindings that use 0x2.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public ProgressLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ProgressLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ProgressBar) bindings[1]);
        this.root = ((FrameLayout) bindings[0]);
        this.root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

}
