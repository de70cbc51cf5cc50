/*
 * Binds a card that shows an icon, a title and a tagline taken from a StartWizardToutViewModel,
 * and hands taps on the whole card to that view model's performAction. setVariable stores the view
 * model and sets bit 1 of dirtyFlags, and invalidateAll sets bit 2. Both then request a rebind,
 * and executeBindings later takes the flags and pushes the values into the views. The click
 * listener is built once in the constructor and is attached only after a full invalidation.
 */
package app.databinding2;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.privebex.app.R;

import app.databinding.ViewBindingAdapters;
import app.databinding.listeners.ClickListener;
import app.fennebex.touts.StartWizardToutViewModel;

public class ActionItemBinding extends BaseCardItemBinding implements ClickListener.ClickHandler {

    /**
     * Bit 1 marks a new view model and bit 2 a full rebind. The all-ones start value never reaches
     * executeBindings, because the constructor's invalidateAll replaces it with 2.
     */
    public long dirtyFlags = ~0L;
    public final LinearLayout container;
    public final View.OnClickListener clickListener;

    public ActionItemBinding(DataBindingComponent component, View view) {
        // mapBindings returns the four bound views by index, as the private constructor casts
        // them: 0 is the root LinearLayout, 1 the icon, 2 the title and 3 the tagline.
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, null, null));
    }

    // The views are mapped before the superclass constructor runs.
    private ActionItemBinding(DataBindingComponent component, View view, Object[] object) {
        super(component, view, 0, (ImageView) object[1], (TextView) object[2], (TextView) object[3]);
        // Clearing each tag removes the layout marker that was used to find the view during
        // mapping.
        this.iconView.setTag(null);
        this.container = (LinearLayout)object[0];
        this.container.setTag(null);
        this.titleView.setTag(null);
        this.taglineView.setTag(null);
        // Storing the binding under R.id.dataBinding lets it be looked up again from its root
        // view.
        view.setTag(R.id.dataBinding, this);
        // The id 1 travels with every click into onClick, which ignores it because this card has
        // only one clickable target.
        this.clickListener = new ClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long l2;
        StartWizardToutViewModel startWizardToutViewModel;
        synchronized (this) {
            // The flags are read and cleared together under the lock, so a flag set by another
            // thread after this point survives for the next pass.
            l2 = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        startWizardToutViewModel = this.viewModel;
        // Whenever bit 1 or 2 is set, the icon and both texts are read from the view model; with
        // none, the icon is resource 0 and both texts are null.
        long l3 = l2 & 3L;
        String string2 = null;
        if (l3 != 0L) {
            String string3 = null;
            int icon = 0;
            if (startWizardToutViewModel != null) {
                icon = startWizardToutViewModel.getIcon();
                string3 = startWizardToutViewModel.getTitle();
                string2 = startWizardToutViewModel.getTagline();
            }
            ViewBindingAdapters.loadImage(this.iconView, icon, false, false, 0.0);
            TextViewBindingAdapter.setText(this.titleView, string3);
            TextViewBindingAdapter.setText(this.taglineView, string2);
        }
        // Only a full invalidation attaches the listener. A later view model needs no re-attach,
        // because onClick reads this.viewModel at tap time.
        if ((l2 & 2L) != 0L) {
            this.container.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value is assigned rather than OR-ed, which is enough because the mask in
            // executeBindings treats bit 2 as a request to rebind everything.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final void onClick(int n2, View view) {
        StartWizardToutViewModel startWizardToutViewModel = this.viewModel;
        if ((startWizardToutViewModel != null ? 1 : 0) != 0) {
            startWizardToutViewModel.performAction();
        }
    }

    @Override
    public boolean onFieldChange(int n2, Object object, int n3) {
        // No observable fields are registered here, so a field change never marks anything dirty.
        return false;
    }

    @Override
    public boolean setVariable(int n2, Object object) {
        // Only variable id 1 is accepted; any other id returns false so the caller knows the value
        // was not taken.
        if (1 == n2) {
            this.viewModel = (StartWizardToutViewModel)object;
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            this.notifyPropertyChanged(1);
            this.requestRebind();
            return true;
        }
        return false;
    }
}
