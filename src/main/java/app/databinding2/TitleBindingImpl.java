/*
 * Binds a language item's display name to a single text view. Setting variable 1 stores the item,
 * marks it dirty and requests a rebind, and executeBindings then reads the name and sets the text.
 * No observable is registered, so a renamed item shows only when the variable is set again or all
 * bindings are invalidated.
 */
package app.databinding2;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.privebex.app.R;

import app.presentation.insights.LanguageItem;

public class TitleBindingImpl extends TextOnlyBinding2 {

    public long mDirtyFlags = -1L;

    public TitleBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings returns one view, at index 0, and it is passed to the base class as the text
        // view.
        super(bindingComponent, root, 0, (TextView) mapBindings(bindingComponent, root, 1, null, null)[0]);
        this.textView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is a full rebind and 0x1 a new item; the mask 0x3 in executeBindings covers
            // both.
            mDirtyFlags = 2L;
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
        boolean variableSet = true;
        if (1 == variableId) {
            this.mViewModel = (LanguageItem) variable;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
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
        LanguageItem viewModel = mViewModel;
        String viewModelDisplayName = null;
        long viewModelDirty = dirtyFlags & 0x3L;
        // With no item the name stays null, and null is passed to setText.
        if (viewModelDirty != 0L && viewModel != null) {
            viewModelDisplayName = viewModel.getDisplayName();
        }
        if (viewModelDirty != 0L) {
            TextViewBindingAdapter.setText(this.textView, viewModelDisplayName);
        }
    }
}
