/*
 * Binds a BehaviorToutViewModel to a layered item made of a background image and title, subtitle
 * and footer texts inside a constraint layout. setVariable and invalidateAll mark bits in
 * dirtyFlags and request a rebind. executeBindings then resets the views and attaches the click
 * listener according to those bits. When the item is null, a pass with bit 1 or bit 2 sets the
 * background to resource 0 and all three texts to null.
 */
package app.databinding2;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.privebex.app.R;
import app.databinding.ViewBindingAdapters;
import com.privebex.app.databinding.listener.ClickListener;
import com.privebex.app.presentation.LayeredBackgroundImageView;
import app.fennebex.touts.BehaviorToutViewModel;

public class LayeredItemBinding extends LayeredHeaderBinding implements ClickListener.ClickHandler {
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final android.view.View.OnClickListener clickListener;
    public long dirtyFlags;

    public LayeredItemBinding(DataBindingComponent bindingComponent, View view) {
        // Five views are mapped. Index 0 is the root layout, and indexes 1 to 4 are handed to the
        // parent constructor, which owns the image and text fields.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, null));
    }

    private LayeredItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (LayeredBackgroundImageView) bindings[1], (TextView) bindings[2],
                (TextView) bindings[4], (TextView) bindings[3]);
        // invalidateAll below overwrites this with 2, so only bit 2 is pending until setVariable
        // adds bit 1.
        this.dirtyFlags = -1L;
        this.backgroundImage.setTag((Object) null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.titleText.setTag((Object) null);
        this.subtitleText.setTag((Object) null);
        this.footerText.setTag((Object) null);
        // Stores this binding on the root view under the dataBinding id, so the binding can be
        // looked up from the view.
        view.setTag(R.id.dataBinding, this);
        // Source id 1 identifies this listener in onClick callbacks.
        this.clickListener = new ClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        BehaviorToutViewModel item = this.viewModel;
        // Bit 1 comes from setVariable when the item is replaced and bit 2 from invalidateAll.
        long changed = dirty & 3L;
        // binding a non-null item is not supported by this layout
        if (changed != 0L && item != null) {
            throw null;
        }

        if (changed != 0L) {
            // Resource 0 and null text are the values used for an absent item, so each view is
            // reset rather than keeping content from an earlier item.
            ViewBindingAdapters.setImageResource(this.backgroundImage, 0);
            TextViewBindingAdapter.setText(this.titleText, null);
            TextViewBindingAdapter.setText(this.subtitleText, null);
            TextViewBindingAdapter.setText(this.footerText, null);
        }

        // The listener is independent of the item, so it is set only on a pass from invalidateAll.
        if ((dirty & 2L) != 0L) {
            this.rootLayout.setOnClickListener(this.clickListener);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // The item is read when the click arrives; a null item ends the method without any action.
        BehaviorToutViewModel item = this.viewModel;
        boolean hasItem;
        if (item != null) {
            hasItem = true;
        } else {
            hasItem = false;
        }

        // clicks on a non-null item are not supported by this layout
        if (hasItem) {
            throw null;
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The parent constructor is given 0 observed fields, so this always reports no change.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Variable id 1 is the item; other ids return false without touching dirtyFlags.
        if (1 == variableId) {
            this.viewModel = (BehaviorToutViewModel) value;
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }

            // notifyPropertyChanged(1) tells observers of this binding that the item changed, and
            // requestRebind schedules executeBindings to apply bit 1.
            this.notifyPropertyChanged(1);
            this.requestRebind();
            return true;
        } else {
            return false;
        }
    }
}
