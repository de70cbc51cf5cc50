/*
 * Binds a layout whose root is a single LinearLayout, accepting a GoodMoodPlaceholder as variable
 * 1. The constructor maps that one view, passes it to ContainerBinding3, clears its tag and
 * registers the binding on the root. executeBindings has no expressions to evaluate and only
 * resets the dirty flags.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.privebex.app.R;
import app.wizard.superskill.GoodMoodPlaceholder;

public class LinearLayoutBinding extends ContainerBinding3 {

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

    public LinearLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings is asked for one slot, and index 0 is the root LinearLayout itself.
        super(bindingComponent, root, 0, (LinearLayout) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
        this.rootLayout.setTag(null);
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            // Ids other than 1 return false. A value of the wrong type fails the cast.
            GoodMoodPlaceholder model = (GoodMoodPlaceholder) variable;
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
