/*
 * Binds a single title CharSequence to one TextView. Nothing is observed, so the text changes only
 * through setVariable with id 1, which sets bit 0 and requests a rebind.
 */
package app.databinding2;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.privebex.app.R;

public class SettingsSectionHeaderBinding extends TitleTextBinding {
    /**
     * Holds the dirty bits: bit 0 for a new title and bit 1 for invalidateAll. It starts at -1
     * until the constructor's invalidateAll sets it to 2.
     */
    public long textSize = -1L;

    public SettingsSectionHeaderBinding(DataBindingComponent component, View view) {
        // One binding slot and zero observable fields, which is why onFieldChange always returns
        // false.
        super(component, view, 0, (TextView) ViewDataBinding.mapBindings(component, view, 1, null, null)[0]);
        this.titleText.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.textSize != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.textSize = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean handled = true;
        if (1 == variableId) {
            this.title = (CharSequence) value;
            synchronized (this) {
                textSize |= 1L;
            }

            this.notifyPropertyChanged(1);
            this.requestRebind();
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldChangeType) {
        return false;
    }

    @Override
    public void executeBindings() {
        long textSize;
        synchronized (this) {
            textSize = this.textSize;
            this.textSize = 0L;
        }

        CharSequence text = this.title;
        // Mask 3 means either a new title or a full invalidate rewrites the text; a null title is
        // passed on unchanged.
        if ((textSize & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, text);
        }

    }
}
