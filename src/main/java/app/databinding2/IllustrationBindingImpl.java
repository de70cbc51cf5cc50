/*
 * Binds an illustration layout to the loading flag. setLoading stores the flag, marks it dirty and
 * requests a rebind, and executeBindings then passes the flag to setGone on the root linear
 * layout. The image and caption are located by id but are not bound to any value.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.privebex.app.R;
import com.privebex.app.presentation.behaviors.BehaviorsViewModel;

import app.databinding.ViewBindingAdapters;

public class IllustrationBindingImpl extends BehaviorsBinding2 {

    /**
     * Maps the image and caption view ids to binding indices 1 and 2, so mapBindings finds them by
     * id, while the root at index 0 is found by its binding tag.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 0x2 is the loading flag and 0x4 a full rebind; the constructor's invalidateAll replaces
     * the initial -1.
     */
    public long mDirtyFlags = -1L;
    public final LinearLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.image_illustration, 1);
        sViewsWithIds.put(R.id.text_caption, 2);
    }

    public IllustrationBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private IllustrationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (4 == variableId) {
            BehaviorsViewModel model = (BehaviorsViewModel) variable;
        } else if (2 == variableId) {
            // The variable for id 2 is unboxed, so it must be a non-null Boolean.
            setLoading((Boolean) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setModel(BehaviorsViewModel model) {
    }

    @Override
    public void setLoading(boolean loading) {
        this.mLoading = loading;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        boolean loading = mLoading;
        // 0x6 rebinds on either a loading change or a full rebind. For example, setLoading(true)
        // sets 0x2, and the next pass passes true to setGone.
        if ((dirtyFlags & 0x6L) != 0) {
            ViewBindingAdapters.setGone(this.rootLayout, loading);
        }
    }
}
