package app.databinding2;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.privebex.app.R;
import com.privebex.app.databinding.listener.ClickListener;
import com.privebex.app.presentation.view.TextViewTintCompat;
import app.ui.dialog.MenuItem;

/**
 * Binds a MenuItem's label and start icon onto titleView and runs the item's action when titleView
 * is clicked.
 */
public class DrawableTextBinding extends ItemViewModelBinding implements ClickListener.ClickHandler {
    public final TextViewTintCompat titleView;
    public final View.OnClickListener clickListener;
    public long dirtyFlags;

    public DrawableTextBinding(g.l.e bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.f0(bindingComponent, view, 1, null, null));
    }

    private DrawableTextBinding(g.l.e bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        // All bits are set here, but b0 at the end of the constructor overwrites this with 2, so
        // only bit 2 is pending until n0 adds bit 1.
        this.dirtyFlags = -1L;
        this.titleView = (TextViewTintCompat) bindings[0];
        this.titleView.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        this.clickListener = new ClickListener(this, 1);
        this.b0();
    }

    @Override
    public void S() {
        long dirty;
        synchronized (this) {
            // The flags are read and cleared under the lock, so a bit set by n0 while this pass
            // runs is kept for the next pass.
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        MenuItem item = this.viewModel;
        // Bit 1 comes from n0 when the item is replaced and bit 2 from b0; either one refreshes
        // the label and icon.
        long changed = 3L & dirty;
        String label = null;
        Drawable icon;
        if (changed != 0L) {
            int iconResId;
            if (item != null) {
                label = item.label;
                iconResId = item.iconResId;
            } else {
                iconResId = 0;
            }

            icon = h_3.getContext().getResources().getDrawable(iconResId);
        } else {
            icon = null;
        }

        if (changed != 0L) {
            g.i.b.e.O(this.titleView, label);
            TextViewTintCompat textView = this.titleView;
            if (icon != null) {
                // Relative compound drawables are drawn at their current bounds, so bounds must be
                // set before the icon is attached.
                icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            }

            // Only the start slot is replaced; the top, end and bottom drawables already on the
            // view are kept.
            Drawable[] drawables = textView.getCompoundDrawablesRelative();
            textView.setCompoundDrawablesRelative(icon, drawables[1], drawables[2], drawables[3]);
        }

        // Only bit 2 installs the listener, so replacing the item does not reattach it.
        if ((dirty & 2L) != 0L) {
            this.titleView.setOnClickListener(this.clickListener);
        }

    }

    @Override
    public boolean a0() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void b0() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }

        this.m0();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // A null item makes the click a no-op.
        MenuItem item = this.viewModel;
        boolean hasItem;
        if (item != null) {
            hasItem = true;
        } else {
            hasItem = false;
        }

        if (hasItem) {
            item.action.invoke();
        }

    }

    @Override
    public boolean j0(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean n0(int variableId, Object value) {
        // Only variable id 1 is accepted; any other id returns false and changes nothing.
        if (1 == variableId) {
            this.viewModel = (MenuItem) value;
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }

            this.Q(1);
            this.m0();
            return true;
        } else {
            return false;
        }
    }
}
