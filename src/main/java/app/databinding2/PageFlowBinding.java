/*
 * Binds a three-button page-flow toolbar and its progress bar to a PageFlowController, which is
 * itself observed in listening slot 0. Bit 1 of dirtyFlags marks a new controller or a property
 * change it reports, and bit 2 marks a full invalidation. executeBindings rereads every controller
 * value when either bit is set, but attaches the click listeners only on bit 2. Three
 * ClickListener instances route clicks by id into onClick, which forwards them to the controller's
 * back, close and save events.
 */
package app.databinding2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.privebex.app.R;

import app.databinding.ViewBindingAdapters;
import app.binding.callback.ClickListener;
import app.pageflow.PageFlowController;

public class PageFlowBinding extends ProgressControlsBinding implements ClickListener.ClickHandler {
    public long dirtyFlags;
    public final ConstraintLayout rootLayout;

    public PageFlowBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings finds five views, which the private constructor reads as 0 the root
        // ConstraintLayout, 1 the ProgressBar, and 2 to 4 the first, second and third
        // ImageButtons.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }

    private PageFlowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1,
                (ImageButton) bindings[2],
                (ImageButton) bindings[3],
                (ImageButton) bindings[4],
                (ProgressBar) bindings[1]);
        dirtyFlags = -1L;
        firstButton.setTag(null);
        secondButton.setTag(null);
        thirdButton.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        progressBar.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Ids 1, 2 and 3 select the back, close and save branches in onClick; these listeners are
        // set on the first, second and third buttons in that order.
        closeClickListener = new ClickListener(this, 2);
        saveClickListener = new ClickListener(this, 3);
        backClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Bits are taken and cleared together under the lock, so changes reported during the pass
        // wait for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        PageFlowController viewModel = this.viewModel;
        long dirtyFlagsStart = dirtyFlags & 3L;
        Drawable axisValue = null;
        boolean backVisible = false;
        boolean backEnabled;
        boolean saveEnabled;
        boolean skipEnabled;
        int visibleTotal;
        int visibleIndex;
        // Runs when bit 1 or 2 is set. With a null controller every flag stays false and both
        // counts are 0, so the bar gets max 0 and progress 0 and the background is cleared.
        if (dirtyFlagsStart != 0L) {
            boolean canAdvance;
            if (viewModel != null) {
                canAdvance = viewModel.canAdvance();
                visibleIndex = viewModel.getVisibleIndex();
                visibleTotal = viewModel.getVisibleTotal();
                // The count is checked first, so getPage() is called only when the delegate
                // holds at least one page.
                saveEnabled = viewModel.pageCount() > 0 && viewModel.getPage().getHasSaveFunctionality();
                backEnabled = viewModel.isCurrentDismissable();
                backVisible = viewModel.canGoBack();
            } else {
                canAdvance = false;
                visibleIndex = 0;
                visibleTotal = 0;
                saveEnabled = false;
                backEnabled = false;
            }
            if (dirtyFlagsStart != 0L) {
                dirtyFlags |= canAdvance ? 8L : 4L;
            }
            // The fade drawable is loaded only while the controller can advance; otherwise null is
            // set, which removes any earlier background.
            if (canAdvance) {
                axisValue = AppCompatResources.getDrawable(rootLayout.getContext(), R.drawable.img_fade_top);
            }
            skipEnabled = canAdvance;
        } else {
            saveEnabled = false;
            skipEnabled = false;
            visibleIndex = 0;
            visibleTotal = 0;
            backEnabled = false;
        }
        // The listeners do not depend on the controller, so they are attached only on invalidation
        // (bit 2); setViewModel alone does not re-run this.
        if ((dirtyFlags & 2L) != 0L) {
            firstButton.setOnClickListener(backClickListener);
            secondButton.setOnClickListener(closeClickListener);
            thirdButton.setOnClickListener(saveClickListener);
        }
        // Example: visibleTotal 5 and visibleIndex 2 give a bar with max 5 and progress 2; the
        // same canAdvance value drives both the background and setGone on the bar.
        if ((dirtyFlags & 3L) != 0L) {
            ViewBindingAdapters.setInvisible(firstButton, backVisible);
            ViewBindingAdapters.setInvisible(secondButton, backEnabled);
            ViewBindingAdapters.setInvisible(thirdButton, saveEnabled);
            rootLayout.setBackground(axisValue);
            progressBar.setMax(visibleTotal);
            progressBar.setProgress(visibleIndex);
            ViewBindingAdapters.setGone(progressBar, skipEnabled);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 2, replacing any pending bit 1; the controller block still runs because its
            // mask 3 includes 2.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variableValue) {
        boolean variableSet = true;
        if (4 == variableId) {
            setViewModel((PageFlowController) variableValue);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(PageFlowController viewModel) {
        // Registering the controller in slot 0 makes its property changes reach onFieldChange,
        // which sets bit 1.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags = dirtyFlags | 1L;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Override
    public final void onClick(int id, View view) {
        // With no controller set, any click is ignored; an unknown id falls through the switch and
        // does nothing.
        PageFlowController viewModel = null;
        switch (id) {
            case 2:
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.emitClose();
                }
                break;

            case 3:
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.emitSave();
                }
                break;

            case 1:
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.emitBack();
                }
                break;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the controller, is tracked; only field id 0 sets bit 1 and returns true,
        // and other ids leave the flags unchanged.
        if (localFieldId != 0) {
            return false;
        }
        PageFlowController object1 = (PageFlowController) object;
        boolean i = false;
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags = dirtyFlags | 1L;
                    i = true;
                }
                break;
        }
        return i;
    }

    public final View.OnClickListener closeClickListener;
    public final View.OnClickListener saveClickListener;
    public final View.OnClickListener backClickListener;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }
}
