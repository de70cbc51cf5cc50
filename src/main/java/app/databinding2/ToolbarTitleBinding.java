/*
 * Shows the title of a BehaviorGroupHeader in a single TextView. Setting variable 1 stores the
 * header and sets dirty bit 0x1, and invalidateAll sets bit 0x2. executeBindings copies getTitle
 * into the text view when either bit is set, and a null header clears the text.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.privebex.app.R;
import app.behaviors.list.BehaviorGroupHeader;

public class ToolbarTitleBinding extends ModelBinding {

    public final TextView textTitle;
    /**
     * Starts with every bit set, so hasPendingBindings is true until the first pass. The
     * constructor's invalidateAll then replaces the value with 0x2.
     */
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
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    public ToolbarTitleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // One slot: the root is the TextView at index 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private ToolbarTitleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.textTitle = ((TextView) bindings[0]);
        this.textTitle.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared under the lock. A setVariable that arrives during the pass
        // then sets new bits that the next pass sees, instead of those bits being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Inputs
        BehaviorGroupHeader model = this.header;
        java.lang.String modelTitle = null;

        if ((dirtyFlags & 3) != 0) {
                if (model != null) {
                    // read model.title
                    modelTitle = model.getTitle();
                }
        }
        if ((dirtyFlags & 3) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTitle, modelTitle);
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            this.header = (BehaviorGroupHeader) variable;
            synchronized(this) {
                mDirtyFlags |= 1L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
