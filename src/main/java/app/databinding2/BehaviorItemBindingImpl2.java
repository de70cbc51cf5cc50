/*
 * Renders a BehaviorItem into the row's three text views. setVariable and invalidateAll set bits
 * in dirtyFlags and request a rebind. executeBindings later swaps the flags for zero under the
 * lock. If bit 0 or bit 1 was set, it copies the item's topic, superskill title and formatted
 * creation date into the views. The lock guards only dirtyFlags, so a flag set while a bind runs
 * is kept for the next pass.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.privebex.app.R;
import com.privebex.app.presentation.model.BehaviorItem;

public class BehaviorItemBindingImpl2 extends BehaviorItemBinding3 {

    public final LinearLayout rootLayout;

    // Bit 0: item changed; bit 1: everything needs rebinding.
    public long dirtyFlags;

    public BehaviorItemBindingImpl2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private BehaviorItemBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are not in field order: slot 1 goes to dateText, slot 3 to superskillText and
        // slot 2 to topicText.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
        this.dirtyFlags = -1;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dateText.setTag(null);
        this.superskillText.setTag(null);
        this.topicText.setTag(null);
        // Registering the binding on the root lets the data binding library find it again from the
        // view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long j;
        String str;
        String str2;
        String str3;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BehaviorItem item = this.item;
        // Masking with 3 keeps bits 0 and 1. After setVariable the flags are 1 and after
        // invalidateAll they are 2, so either one rebinds, while a snapshot of 0 skips every view
        // write.
        long j2 = j & 3;
        // With no item all three texts are set to null, which clears whatever the views showed
        // before.
        if (j2 == 0 || item == null) {
            str = null;
            str2 = null;
            str3 = null;
        } else {
            str3 = item.getTopic();
            str2 = item.getSuperskillTitle();
            str = item.formatCreationDate();
        }
        if (j2 != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, str);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.superskillText, str2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.topicText, str3);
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
        // Only variable id 1 is accepted; any other id leaves the state untouched and returns
        // false.
        if (1 != i) {
            return false;
        }
        this.item = (BehaviorItem) obj;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        requestRebind();
        return true;
    }
}
