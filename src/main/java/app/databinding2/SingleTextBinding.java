/*
 * Shows the title of a MoodGroup in one TextView. setVariable with id 1 stores the group and sets
 * dirty bit 0x1, and invalidateAll sets 0x2. executeBindings reads getTitle and writes it to the
 * label whenever either bit is set.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.privebex.app.R;
import app.presentation.insights.MoodGroup;

public class SingleTextBinding extends LabelBinding2 {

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

    public SingleTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The root itself is the label. It is mapped as the single slot at index 0 and passed to
        // LabelBinding2.
        super(bindingComponent, root, 0, (TextView) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
        this.labelView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Inputs
        MoodGroup model = this.moodGroup;
        // Stays null when no group is set, so the label is cleared instead of keeping an old
        // title.
        java.lang.String modelTitle = null;

        // Example: after setVariable the flags are 0x1, and 0x1 & 3 = 1, so the title is read.
        // After invalidateAll, 0x2 & 3 = 2 does the same.
        if ((dirtyFlags & 3) != 0) {
                if (model != null) {
                    // read model.title
                    modelTitle = model.getTitle();
                }
        }
        if ((dirtyFlags & 3) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelView, modelTitle);
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            this.moodGroup = (MoodGroup) variable;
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
