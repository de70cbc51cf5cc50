/*
 * Binds a two-button layout. On a full rebind it attaches click callbacks to the back and next
 * image buttons, and clicks are routed through onCallbackClick to the current view model. No
 * observable is registered, so the view model is stored but never read while binding.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.databinding.DataBindingComponent;

import com.privebex.app.R;
import com.privebex.app.presentation.melromex.MelroMexViewModel;

import app.generated.callback.OnClickCallback;
import fennorel.FennoRelViewModelHolder;
import app.pageflow.NavigationViewModel;

public class ButtonsBindingImpl extends MelroMexButtonsBinding implements OnClickCallback.Listener {

    /**
     * Bit 0x1 records a view model change and 0x2 a full rebind; executeBindings reacts only to
     * 0x2.
     */
    public long mDirtyFlags = -1L;
    public final FrameLayout frameLayout;
    public final View.OnClickListener mCallback8;
    public final View.OnClickListener mCallback7;

    public ButtonsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private ButtonsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageButton) bindings[1], (ImageButton) bindings[2]);
        this.backButton.setTag(null);
        this.nextButton.setTag(null);
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Source id 1 is attached to the back button and id 2 to the next button in
        // executeBindings.
        mCallback8 = new OnClickCallback(this, 1);
        mCallback7 = new OnClickCallback(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        if (4 == variableId) {
            setViewModel((MelroMexViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(MelroMexViewModel viewModel) {
        // The view model is not bound to any view, so setting it only affects later clicks, which
        // read mViewModel when they happen.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is ever registered, so no field change applies.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.backButton.setOnClickListener(mCallback8);
            this.nextButton.setOnClickListener(mCallback7);
        }
    }

    @Override
    public final void onCallbackClick(int sourceId, View callbackArg) {
        // Id 1, the back button, calls navigateTo(1), and id 2, the next button, calls
        // showContextMenu. With no view model a click does nothing.
        if (sourceId != 1) {
            if (sourceId == 2) {
                FennoRelViewModelHolder viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.showContextMenu();
                }
            }
        } else {
            NavigationViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.navigateTo(1);
            }
        }
    }
}
