/*
 * Shows the display name of a SelectableItem in a single TextView. setVariable stores the model
 * and marks bit 1, invalidateAll marks bit 2, and executeBindings sets the text whenever either
 * bit is pending.
 */
package app.databinding2;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.presentation.insights.SelectableItem;

import com.privebex.app.R;

public class TitleBinding2 extends TextBinding {
    public long mDirtyFlags = -1L;

    public TitleBinding2(DataBindingComponent bindingComponent, View root) {
        // Maps 1 view and uses the view at index 0 as titleText; the 0 means there are no
        // observable slots.
        super(bindingComponent, root, 0, (TextView) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
        this.titleText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a full invalidation, and bit 1 marks a new model.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        if (1 != variableId) {
            return false;
        }
        this.mModel = (SelectableItem) variable;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long mDirtyFlags2;
        String title;
        synchronized (this) {
            mDirtyFlags2 = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        SelectableItem model = this.mModel;
        // A null model gives null text, and when neither bit is set the TextView is left as it is.
        if ((mDirtyFlags2 & 3L) == 0L || model == null) {
            title = null;
        } else {
            title = model.getDisplayName();
        }
        if ((mDirtyFlags2 & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, title);
        }
    }
}
