/*
 * Wires click handling for a header whose root layout and image button both start the bound tout
 * view model's action. The constructor builds two ClickListener instances, tagged 2 for the button
 * and 1 for the root. invalidateAll sets bit 1, so the first executeBindings attaches them. A
 * click reaches onClick through ClickListener with its tag and reads viewModel at that moment, so
 * a later setVariable needs no listener rebind.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.privebex.app.R;
import com.privebex.app.databinding.callback.ClickListener;
import app.fennebex.touts.StartWizardToutViewModel;

public class HeaderBindingImpl extends HeaderBinding implements ClickListener.ClickHandler {

    /**
     * Maps views found by id rather than by binding tag to slots 2 to 4 of the five-slot bindings
     * array. Slot 0 is the root layout and slot 1 the image button.
     */
    public static final SparseIntArray viewsWithIds;

    public final ConstraintLayout rootLayout;

    public final View.OnClickListener buttonClickListener;

    public final View.OnClickListener rootClickListener;

    // Bit 0: view model changed; bit 1: everything needs rebinding.
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.image_header, 2);
        sparseIntArray.put(R.id.text_tagline, 3);
        sparseIntArray.put(R.id.text_title, 4);
    }

    public HeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewsWithIds));
    }

    private HeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageButton) bindings[1], (ImageView) bindings[2], (TextView) bindings[3], (TextView) bindings[4]);
        this.dirtyFlags = -1;
        this.imageButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.buttonClickListener = new ClickListener(this, 2);
        this.rootClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only bit 1, set by invalidateAll, attaches the listeners. A view model change sets only
        // bit 0 and skips this, because the listeners look up viewModel on each click.
        if ((dirtyFlags & 2) != 0) {
            this.imageButton.setOnClickListener(this.buttonClickListener);
            this.rootLayout.setOnClickListener(this.rootClickListener);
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

    // Either click target throws once a view model is bound.
    @Override
    public final void onClick(int i, View view) {
        boolean z = false;
        // Tag 1 is the root layout and tag 2 the image button. Both call performAction when a view
        // model is set; any other tag, or a null view model, does nothing.
        if (i != 1) {
            if (i == 2) {
                StartWizardToutViewModel startWizardToutViewModel = this.viewModel;
                if (startWizardToutViewModel != null) {
                    z = true;
                }
                if (z) {
                    startWizardToutViewModel.performAction();
                }
            }
        } else {
            StartWizardToutViewModel startWizardToutViewModel2 = this.viewModel;
            if (startWizardToutViewModel2 != null) {
                z = true;
            }
            if (z) {
                startWizardToutViewModel2.performAction();
            }
        }
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        if (1 != i) {
            return false;
        }
        this.viewModel = (StartWizardToutViewModel) obj;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        requestRebind();
        return true;
    }
}
