/*
 * Binds a MenuItem to a single tinted text view: the item's label becomes the text, its icon
 * resource becomes the start compound drawable, and a click runs the item's action. setVariable
 * and invalidateAll set bits in dirtyFlags and request a rebind. executeBindings then reads and
 * clears those bits under the object lock and pushes the values to the view. The click listener is
 * created once in the constructor and is attached only on a pass that carries the invalidateAll
 * bit.
 */
package app.databinding2;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.privebex.app.R;
import com.privebex.app.databinding.listener.ClickListener;
import com.privebex.app.presentation.view.TextViewTintCompat;
import app.ui.dialog.MenuItem;

public class DrawableTextBinding extends ItemViewModelBinding implements ClickListener.ClickHandler {
    public final TextViewTintCompat titleView;
    public final View.OnClickListener clickListener;
    public long dirtyFlags;

    public DrawableTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // mapBindings collects one view into the array the private constructor reads, and no
        // include or id tables are passed; index 0 is the title view.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, null, null));
    }

    private DrawableTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        // All bits are set here, but invalidateAll at the end of the constructor overwrites this with 2, so
        // only bit 2 is pending until setVariable adds bit 1.
        this.dirtyFlags = -1L;
        this.titleView = (TextViewTintCompat) bindings[0];
        // The tag is cleared once the view has been captured, so the view no longer holds its
        // layout tag.
        this.titleView.setTag((Object) null);
        // Registers this binding on the root view under the dataBinding id, so the binding can be
        // found again from the view.
        view.setTag(R.id.dataBinding, this);
        // Source id 1 is passed back to onClick, which ignores it because this is the only
        // listener.
        this.clickListener = new ClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirty;
        synchronized (this) {
            // The flags are read and cleared under the lock, so a bit set by setVariable while this pass
            // runs is kept for the next pass.
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        MenuItem item = this.viewModel;
        // Bit 1 comes from setVariable when the item is replaced and bit 2 from invalidateAll; either one refreshes
        // the label and icon.
        long changed = 3L & dirty;
        String label = null;
        Drawable icon;
        if (changed != 0L) {
            int iconResId;
            if (item != null) {
                label = item.getLabel();
                iconResId = item.getIconResId();
            } else {
                iconResId = 0;
            }

            // Resource id 0 is treated as no icon, so a null item or an item with icon id 0 clears
            // the start drawable instead of looking up a resource.
            icon = iconResId != 0 ? getRoot().getContext().getResources().getDrawable(iconResId) : null;
        } else {
            icon = null;
        }

        if (changed != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, label);
            TextViewTintCompat textView = this.titleView;
            if (icon != null) {
                // Relative compound drawables are drawn within their own bounds, so the bounds are
                // set to the intrinsic size; for example, a 24x24 icon gets bounds 0,0,24,24.
                icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            }

            // Only the start slot is replaced; the top, end and bottom drawables already on the
            // view are read back and kept.
            Drawable[] drawables = textView.getCompoundDrawablesRelative();
            textView.setCompoundDrawablesRelative(icon, drawables[1], drawables[2], drawables[3]);
        }

        // The listener does not depend on the item, so it is set only on a pass from invalidateAll
        // and not on each item change.
        if ((dirty & 2L) != 0L) {
            this.titleView.setOnClickListener(this.clickListener);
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
        // The item is read at click time, so a click after setVariable uses the newest item; with
        // no item the click does nothing.
        MenuItem item = this.viewModel;
        boolean hasItem;
        if (item != null) {
            hasItem = true;
        } else {
            hasItem = false;
        }

        if (hasItem) {
            item.getAction().invoke();
        }

    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The parent constructor is given 0 observed fields, so there is never a field change to
        // handle.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only variable id 1 is accepted; any other id returns false without touching dirtyFlags.
        if (1 == variableId) {
            this.viewModel = (MenuItem) value;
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
}
