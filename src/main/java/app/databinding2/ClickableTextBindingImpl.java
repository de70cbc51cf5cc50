package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.privebex.app.R;
import app.melromex.InsightFooterViewModel;
import com.privebex.app.databinding.callback.ClickListener;
import app.pageflow.OnItemClickListener;

/**
 * Binds a click handler to one text view; a click hands the view model's guide id to its callback.
 */
public class ClickableTextBindingImpl extends BaseBehaviorBinding implements ClickListener.ClickHandler {

    // Bit 0: view model changed; bit 1: everything needs rebinding.
    public long dirtyFlags = -1;

    public final TextView textView;
    public final View.OnClickListener clickListener;

    public ClickableTextBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Zero observed fields are registered, so onFieldChange never has a change to report.
        super(bindingComponent, root, 0);

        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1,
                null, null);
        this.textView = (TextView) bindings[0];
        // Clears the layout tag that mapBindings used to find this view, so it is not mapped
        // again.
        this.textView.setTag(null);

        // Lets this binding be found later from its root view.
        root.setTag(R.id.dataBinding, this);
        this.clickListener = new ClickListener(this, 1);

        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copy and clear under the lock, so a change made during binding sets new bits for the
            // next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // The listener is set only on a full rebind. A view model change alone needs nothing here,
        // because onClick reads the view model when tapped.
        if ((dirtyFlags & 0x2L) != 0) {
            this.textView.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Sets the value of the specified variable if the supplied binding processor variable ID is
     * recognised.
     *
     * @return true if the variable was set successfully, or false if an unknown ID is supplied
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        if (1 == variableId) {
            // A value of another type throws ClassCastException. Null is accepted and makes clicks
            // do nothing.
            this.viewModel = (InsightFooterViewModel) value;

            synchronized (this) {
                dirtyFlags |= 0x1L;
            }

            notifyPropertyChanged(1);
            requestRebind();
        } else {
            return false;
        }

        return true;
    }

    @Override
    public final void onClick(final int viewId, View eventView) {
        // Read once, so the null check and the emit see the same object.
        final InsightFooterViewModel viewModel = this.viewModel;
        final boolean isViewModelPresent = (viewModel != null);

        // View model must be present to service the click event.
        if (isViewModelPresent) {
            OnItemClickListener<? super String> clickEvent = viewModel.getCallback();
            if (clickEvent != null) {
                clickEvent.onItemClick(viewModel.getGuideId());
            }
        }
    }
}
