/*
 * Binds a page flow controller to a control strip made of two image buttons and a progress bar.
 * The controller is registered as an observable, so a change it reports with field id 0 sets dirty
 * bit 0x1, as does setViewModel; invalidateAll sets bit 0x2. executeBindings reads the
 * controller's position and flags, then sets each button's visibility and the bar's maximum,
 * progress and visibility. It attaches the click listeners once, on an invalidate pass. Taps go
 * through onClick, which calls back or close on the controller.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.databinding.ViewBindingAdapters;
import app.main.core.binding.callback.ClickListener;
import app.pageflow.PageFlowController;
import com.privebex.app.R;

public class PlayerControlsBinding extends ProgressControlsBinding2 implements ClickListener.Callback {
    public final ConstraintLayout rootLayout;
    public final View.OnClickListener firstClickListener;
    public final View.OnClickListener secondClickListener;
    public long dirtyFlags;

    public PlayerControlsBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Four bound views come back: index 0 is the root ConstraintLayout, 1 the progress bar,
        // and 2 and 3 the two image buttons handed to the base class.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, null, null));
    }

    private PlayerControlsBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // A localFieldCount of 1 reserves the single observable slot that setViewModel fills with
        // the controller.
        super(bindingComponent, view, 1,
                (ImageButton) bindings[2], (ImageButton) bindings[3], (ProgressBar) bindings[1]);
        dirtyFlags = -1;
        playButton.setTag(null);
        pauseButton.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        progressBar.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Ids 2 and 1 are the action numbers onClick switches on; the listeners go to the pause
        // and play buttons respectively.
        secondClickListener = new ClickListener(this, 2);
        firstClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (4 == variableId) {
            setViewModel((PageFlowController) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(PageFlowController viewModel) {
        // updateRegistration swaps the object observed in slot 0, dropping the old controller's
        // listener and subscribing to the new one, so its property changes reach onFieldChange.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean viewModelCanGoBack = false;
        boolean viewModelIsCurrentAction = false;
        int viewModelVisibleIndex = 0;
        boolean viewModelIsCurrentDismissable = false;
        int viewModelVisibleTotal = 0;
        PageFlowController viewModel = this.viewModel;
        if ((dirtyFlags & 0x3L) != 0) {

            // read viewModel.canGoBack()
            if (viewModel != null) {
                // With a null controller every value keeps its default of zero or false, which
                // hides nothing specific and leaves the bar at 0 of 0.
                viewModelVisibleIndex = viewModel.getVisibleIndex();
                viewModelIsCurrentAction = viewModel.canAdvance();
                viewModelVisibleTotal = viewModel.getVisibleTotal();
                viewModelCanGoBack = viewModel.canGoBack();
                viewModelIsCurrentDismissable = viewModel.isCurrentDismissable();
            }
        }
        // Bit 0x2 comes only from invalidateAll, so the listeners are set on a full invalidate and
        // not on each controller change.
        if ((dirtyFlags & 0x2L) != 0) {
            this.playButton.setOnClickListener(this.firstClickListener);
            this.pauseButton.setOnClickListener(this.secondClickListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // playButton visibility follows canGoBack, pauseButton follows isCurrentDismissable,
            // and the progress bar follows canAdvance.
            ViewBindingAdapters.setInvisible(this.playButton, viewModelCanGoBack);
            ViewBindingAdapters.setInvisible(this.pauseButton, viewModelIsCurrentDismissable);
            // The maximum is set before the progress so the new progress is not clamped against an
            // older, smaller maximum. For example, a total of 5 and an index of 3 show three
            // fifths.
            this.progressBar.setMax(viewModelVisibleTotal);
            this.progressBar.setProgress(viewModelVisibleIndex);
            ViewBindingAdapters.setGone(this.progressBar, viewModelIsCurrentAction);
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
            case 0 :
                return onChangeViewModel((PageFlowController) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(PageFlowController viewModel, int fieldId) {
        // Only field id 0, the whole-object change notification, marks the controller dirty. A
        // change reported for any other property id returns false and schedules no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    @Override
    public final void onClick(int action, View callbackArg) {
        // localize variables for thread safety
        // viewModel
        PageFlowController viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // Action 1 is back and action 2 is close. Other ids, or a null controller, do nothing.
        switch (action) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.emitBack();
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.emitClose();
                }
                break;
            }
        }
    }
}
