/*
 * Binds a GuidePageViewModel's skip-visible flag to a single clickable title view, which is the
 * layout's root. The flag is observed through slot 0, so when it changes onFieldChange sets bit 1,
 * and the next pass re-reads the flag and updates visibility. A click adds an insight item through
 * the view model and selects it.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import app.callback.ClickListener;
import app.databinding.ViewBindingAdapters;

import com.privebex.app.R;
import com.privebex.app.presentation.guide.GuidePageViewModel;

public class GuidePageBinding2 extends GuidePageBinding implements ClickListener.ClickHandler {

    public final TextView titleView;
    public final View.OnClickListener clickListener;
    public long dirtyFlags;

    public GuidePageBinding2(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 1);
        this.dirtyFlags = -1L;
        // One binding slot: the root view itself is the title TextView.
        Object[] titleView = ViewDataBinding.mapBindings(bindingComponent, view, 1, null, null);
        this.titleView = (TextView) titleView[0];
        this.titleView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        GuidePageViewModel viewModel = this.viewModel;
        boolean isSkipVisible = false;

        // 7 = 4|2|1. The flag is re-read on a full rebind, on a new view model or when the flag
        // itself changes, and slot 0 is moved onto the current field.
        if ((dirtyFlags & 7L) != 0) {
            ObservableBoolean observableBoolean = null;
            if (viewModel != null) {
                observableBoolean = viewModel.isSkipVisible();
            }
            updateRegistration(0, observableBoolean);
            if (observableBoolean != null) {
                isSkipVisible = observableBoolean.get();
            }
        }
        // The listener never changes, so only a full rebind attaches it.
        if ((4 & dirtyFlags) != 0) {
            this.titleView.setOnClickListener(this.clickListener);
        }
        if ((7 & dirtyFlags) != 0) {
            // Example: isSkipVisible true passes true to setGone; with no view model or no field,
            // false is passed.
            ViewBindingAdapters.setGone(this.titleView, isSkipVisible);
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
            // Bit 4 is in every mask used above, so a full rebind refreshes everything.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                ObservableBoolean viewModelIsSkipVisible = (ObservableBoolean) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 1L;
                }
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 1 is the view model. Bit 2 makes the next pass re-read isSkipVisible from it.
        if (1 == variableId) {
            this.viewModel = (GuidePageViewModel) variable;
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            notifyPropertyChanged(1);
            requestRebind();
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        GuidePageViewModel eventHandler = this.viewModel;
        if ((eventHandler != null ? 1 : 0) != 0) {
            // addInsightItem runs first, and its result is handed to selectItem on the same view
            // model.
            eventHandler.selectItem(eventHandler.addInsightItem(null));
        }
    }
}
