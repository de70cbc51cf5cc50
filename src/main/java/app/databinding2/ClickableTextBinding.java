/*
 * Binds a single TextView whose clicks run performAction on the current BaseToutItem. setVariable
 * stores the item and sets dirty bit 0x1. On full invalidation, executeBindings attaches one
 * shared click listener. That listener calls back into onClick, which reads the item at click
 * time. While no item is stored, clicks do nothing.
 */
package app.databinding2;

import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.privebex.app.R;
import app.fennebex.touts.BaseToutItem;
import com.core.app.view.listeners.ClickListener;

public class ClickableTextBinding extends StateBinding implements ClickListener.ClickHandler {

    public final TextView textView;
    /**
     * Created once in the constructor with callback id 1 and reused on every rebind, so
     * reattaching it never builds a new listener.
     */
    public final View.OnClickListener mCallback;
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

    public ClickableTextBinding(DataBindingComponent bindingComponent, View root) {
        // One slot is mapped: the root itself is the TextView at index 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private ClickableTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.textView = ((TextView) bindings[0]);
        this.textView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Assigned before invalidateAll, so it already exists when the requested rebind attaches
        // it to the text view.
        this.mCallback = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the full-invalidation bit (0x2) reattaches the listener. A new model (0x1) needs no
        // rebind here, because onClick reads this.item at the moment of the click.
        if ((dirtyFlags & 2) != 0) {
            this.textView.setOnClickListener(mCallback);
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            this.item = (BaseToutItem) variable;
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

    // Callback Listener
    @Override
    public final void onClick(int callbackId, View view) {
        // callbackId is not checked, since id 1 is the only callback this binding creates. A null
        // item turns the click into a no-op.
        BaseToutItem model = this.item;
        // model != null
        boolean modelJavaLangObjectNull = false;

        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {

            model.performAction();
        }

    }
}
