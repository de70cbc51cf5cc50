/*
 * Binds a layout made of a FrameLayout root and one title TextView, with one variable slot that
 * accepts a BehaviorsViewModel. The constructor maps both views, hands the title to
 * TitleLayoutBinding and registers itself on the root. executeBindings has nothing to push to the
 * views and only clears the dirty flags.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.privebex.app.R;
import com.privebex.app.presentation.behaviors.BehaviorsViewModel;

public class BehaviorsBinding3 extends TitleLayoutBinding {

    /**
     * Maps the text_title view to index 1 of the bindings array. Index 0 is the root, so
     * mapBindings is asked for 2 slots.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_title, 1);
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
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    public BehaviorsBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private BehaviorsBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        this.root = ((FrameLayout) bindings[0]);
        this.root.setTag(null);
        // Tagging the root with this binding lets a later lookup on that view return this instance
        // instead of mapping the views again.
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
        // Variable id 1 is the only id accepted; other ids return false. A value of another type
        // fails the cast with ClassCastException, while null passes.
        if (1 == variableId) {
            BehaviorsViewModel model = (BehaviorsViewModel) variable;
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
