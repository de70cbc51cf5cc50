/*
 * Binds a SelectableItem's display name into a single CheckedTextView. setVariable stores the item
 * and sets dirty bit 0x1, and invalidateAll sets bit 0x2; both ask for a rebind. executeBindings
 * later takes and clears the bits under the lock and writes the text when either bit is set. No
 * observable fields are registered, so only those two calls trigger updates.
 */
package app.databinding2;

import android.view.View;
import android.widget.CheckedTextView;

import app.presentation.insights.SelectableItem;
import com.privebex.app.R;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class CheckableTextItemBinding extends CheckableTextBinding {
    public long dirtyFlags;

    public CheckableTextItemBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings runs inline so the CheckedTextView at index 0 of its result can be handed
        // straight to the base constructor.
        super(bindingComponent, view, 0,
                (CheckedTextView) mapBindings(bindingComponent, view, 1, null, null)[0]);
        dirtyFlags = -1;
        checkedTextView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the only one accepted; any other id changes nothing and returns false.
        if (1 == variableId) {
            this.textModel = (SelectableItem) variable;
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
        // Copying and zeroing the flags inside the lock means a change made during binding sets
        // fresh bits and causes another pass, instead of being wiped.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SelectableItem textModel = this.textModel;
        String textModelDisplayName = null;
        if ((dirtyFlags & 0x3L) != 0) {

            // read textModel.displayName
            if (textModel != null) {
                textModelDisplayName = textModel.getDisplayName();
            }
        }
        // With a null item the display name stays null, so the row's text is cleared.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.checkedTextView, textModelDisplayName);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
