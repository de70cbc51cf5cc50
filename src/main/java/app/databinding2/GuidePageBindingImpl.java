/*
 * Shows the question of a guide page's guide in its title view. setVariable and invalidateAll set
 * dirty bits and request a rebind. executeBindings clears the bits under the lock. If bit 0 or bit
 * 1 was set, it writes the question text, or null when no view model is bound.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.privebex.app.R;
import com.privebex.app.presentation.guide.GuidePageViewModel;

public class GuidePageBindingImpl extends GuidePageBinding3 {

    // Bit 0: view model changed; bit 1: everything needs rebinding.
    public long dirtyFlags;

    public GuidePageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The layout maps to a single binding slot, and slot 0 is the title text view.
        super(bindingComponent, root, 0, (TextView) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
        this.dirtyFlags = -1;
        this.titleText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long j;
        String str;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        GuidePageViewModel viewModel = this.viewModel;
        // Either the view-model bit (1) or the full-rebind bit (2) triggers the write; a snapshot
        // of 0 leaves the title as it is.
        long j2 = j & 3;
        if (j2 != 0) {
            if (viewModel != null) {
                // The question of the page's guide; a view model always has a guide.
                str = viewModel.getGuide().getQuestion();
            } else {
                str = null;
            }
        } else {
            str = null;
        }
        if (j2 != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, str);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // Unknown variable ids return false without touching the view model or the flags.
        if (1 != i) {
            return false;
        }
        this.viewModel = (GuidePageViewModel) obj;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        requestRebind();
        return true;
    }
}
