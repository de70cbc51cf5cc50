/*
 * Binds a QuickEntryToutViewModel to a card with an image and two texts. No field of the view
 * model is observed or drawn into views. A full rebind loads a fixed image resource and attaches
 * the root click listener, and a click calls whatever view model is set at that moment.
 */
package app.databinding2;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.callback.ClickListener;
import app.databinding.ViewBindingAdapters;
import app.fennebex.touts.QuickEntryToutViewModel;

import com.privebex.app.R;

public class CardItemBinding extends ImageTextBinding implements ClickListener.ClickHandler {

    public static final SparseIntArray sViewsWithIds;

    static {
        // The tagline and title views are found by id and placed in slots 2 and 3; slots 0 and 1
        // are the root and the image.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_tagline, 2);
        sViewsWithIds.put(R.id.text_title, 3);
    }

    public final ConstraintLayout rootLayout;
    public final View.OnClickListener clickListener;
    public long dirtyFlags;

    public CardItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, sViewsWithIds));
    }

    private CardItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Zero observable slots, which is why onFieldChange has nothing to handle and returns
        // false.
        super(bindingComponent, view, 0,
                (ImageView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3]);
        this.dirtyFlags = -1L;
        this.imageView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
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
        // Only bit 2, the full rebind, does any work. The bit 1 set by setVariable changes no
        // view, because the view model is read only when onClick runs.
        if ((dirtyFlags & 2L) != 0) {
            ViewBindingAdapters.loadImage(this.imageView, 2131231297, false, false, 0.0d);
            this.rootLayout.setOnClickListener(this.clickListener);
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
            // 2 is the full-rebind bit that executeBindings tests.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 1 is the view model. Storing it only marks bit 1, which leads to a pass that updates
        // nothing.
        if (1 == variableId) {
            this.viewModel = (QuickEntryToutViewModel) variable;
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            notifyPropertyChanged(1);
            requestRebind();
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        QuickEntryToutViewModel eventHandler = this.viewModel;
        if ((eventHandler != null ? 1 : 0) != 0) {
            // Without a view model the click is ignored.
            eventHandler.performAction();
        }
    }
}
