/*
 * Shows a fixed icon, makes the whole item clickable, and runs the bound BaseToutItem's action on
 * click. The item itself is never displayed. executeBindings only loads the icon and attaches the
 * click listener on a pass that carries the invalidateAll bit, while setVariable just stores the
 * item for onClick to read later.
 */
package app.databinding2;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.privebex.app.R;
import app.databinding.ViewBindingAdapters;
import com.privebex.app.databinding.listener.ClickListener;
import app.fennebex.touts.BaseToutItem;

public class TitleItemBinding extends IconBinding implements ClickListener.ClickHandler {
    public final ConstraintLayout rootLayout;
    public final View.OnClickListener clickListener;
    public long dirtyFlags;
    public static final SparseIntArray sViewsWithIds;

    public TitleItemBinding(DataBindingComponent bindingComponent, View view) {
        // Three slots are mapped; sViewsWithIds places the title text, which is found only by its
        // id, at index 2.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, sViewsWithIds));
    }

    private TitleItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Index 1 is the icon and index 2 the title text, both owned by the parent; index 0 is the
        // root.
        super(bindingComponent, view, 0, (ImageView) bindings[1], (TextView) bindings[2]);
        this.dirtyFlags = -1L;
        this.icon.setTag((Object) null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        // Source id 1 is passed back to onClick, which does not use it.
        this.clickListener = new ClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Only bit 2 from invalidateAll causes work here; bit 1 from setVariable changes nothing visible, because the
        // item is read only when a click arrives.
        if ((dirty & 2L) != 0L) {
            // 2131231299 is a drawable resource id
            ViewBindingAdapters.loadImage(this.icon, 2131231299, false, false, 0.0);
            this.rootLayout.setOnClickListener(this.clickListener);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        BaseToutItem item = this.viewModel;
        boolean hasItem;
        if (item != null) {
            hasItem = true;
        } else {
            hasItem = false;
        }

        if (hasItem) {
            // The action runs only when an item has been bound; a click before setVariable does
            // nothing.
            item.performAction();
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The parent constructor is given zero observed fields, so nothing can change here.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // The item is still stored and bit 1 set, even though executeBindings ignores that bit.
        if (1 == variableId) {
            this.viewModel = (BaseToutItem) value;
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }

            this.notifyPropertyChanged(1);
            this.requestRebind();
            return true;
        } else {
            return false;
        }
    }

    static {
        // Only the title text is located by id; no value is ever bound to it.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_title, 2);
    }
}
