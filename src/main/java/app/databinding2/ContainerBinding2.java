/*
 * Binding for a layout whose only bound view is a root FrameLayout, with no variables and no
 * observed fields. invalidateAll sets the flag and executeBindings clears it without changing any
 * view.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.privebex.app.R;

public class ContainerBinding2 extends ContainerBinding {

    public long dirtyFlags;

    public ContainerBinding2(DataBindingComponent bindingComponent, View view) {
        // One binding slot: index 0 is the frame layout. There are zero observable slots.
        super(bindingComponent, view, 0, (FrameLayout) ViewDataBinding.mapBindings(bindingComponent, view, 1, null, null)[0]);
        this.dirtyFlags = -1L;
        this.frameLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id while storing nothing, so every variable set on it is reported
        // as accepted.
        return true;
    }
}
