/*
 * Binds the title of a detail header item into one TextView. setVariable with id 1 stores the item
 * and marks bit 0x1, invalidateAll marks bit 0x2, and executeBindings writes the title when either
 * bit is pending; a null item clears the text. Nothing is observed, so a title changed inside the
 * same item shows only after the item is set again or the binding is invalidated.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import app.melromex.DetailHeaderItem;
import com.privebex.app.R;

public class TitleBinding extends ItemBinding {
    public final TextView titleView;
    public long dirtyFlags;

    public TitleBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // One bound view comes back: the title TextView at index 0.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 1, null, null));
    }

    private TitleBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        dirtyFlags = -1;
        titleView = (TextView) bindings[0];
        titleView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is accepted; any other id returns false.
        if (1 == variableId) {
            this.item = (DetailHeaderItem) variable;
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String titleTitle = null;
        DetailHeaderItem viewModel = this.item;
        if ((dirtyFlags & 0x3L) != 0) {

            // read viewModel.title
            if (viewModel != null) {
                titleTitle = viewModel.getTitle();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, titleTitle);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 replaces any pending bits, but because the single check in executeBindings
                // uses mask 0x3, the next pass still rewrites the text.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
}
