package app.databinding2;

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

/**
 * Shows a fixed icon and forwards root clicks to the BaseToutItem's performAction; nothing else is
 * bound from the item.
 */
public class TitleItemBinding extends IconBinding implements ClickListener.ClickHandler {
    public final ConstraintLayout rootLayout;
    public final View.OnClickListener clickListener;
    public long dirtyFlags;
    public static final SparseIntArray sViewsWithIds;

    public TitleItemBinding(g.l.e bindingComponent, View view) {
        // sViewsWithIds places text_title in slot 2, which the constructor hands to super as a
        // TextView.
        this(bindingComponent, view, ViewDataBinding.f0(bindingComponent, view, 3, null, sViewsWithIds));
    }

    private TitleItemBinding(g.l.e bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (ImageView) bindings[1], (TextView) bindings[2]);
        this.dirtyFlags = -1L;
        this.icon.setTag((Object) null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        this.clickListener = new ClickListener(this, 1);
        this.b0();
    }

    @Override
    public void S() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Only bit 2 from b0 causes work here; bit 1 from n0 changes nothing visible, because the
        // item is read only when a click arrives.
        if ((dirty & 2L) != 0L) {
            // 2131231299 is a drawable resource id
            ViewBindingAdapters.loadImage(this.icon, 2131231299, false, false, 0.0);
            this.rootLayout.setOnClickListener(this.clickListener);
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
        BaseToutItem item = this.viewModel;
        boolean hasItem;
        if (item != null) {
            hasItem = true;
        } else {
            hasItem = false;
        }

        // A null item makes the click a no-op.
        if (hasItem) {
            item.performAction();
        }

    }

    @Override
    public boolean j0(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean n0(int variableId, Object value) {
        // The item is still stored and bit 1 set, even though S ignores that bit.
        if (1 == variableId) {
            this.viewModel = (BaseToutItem) value;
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

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 2 must match the bindings index the constructor casts to TextView.
        sViewsWithIds.put(R.id.text_title, 2);
    }
}
