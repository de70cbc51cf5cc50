/*
 * Binds a row of three texts to a BehaviorToutViewModel, with the whole row as a click target.
 * There are no observable fields (local field count 0), so only setVariable and invalidateAll mark
 * bits. executeBindings attaches the row listener and sets the three texts to null when no view
 * model is bound.
 */
package app.databinding2;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.view.View;

import com.privebex.app.R;

public class SummaryItemBindingImpl extends SummaryItemBinding
        implements
                    app.binding.callback.ClickListener.ClickHandler
{

    // views
    public final android.widget.LinearLayout rootLayout;
    // listeners
    public final android.view.View.OnClickListener itemClickListener;

    public SummaryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots, all from layout tags: the root row and the three texts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }
    private SummaryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.valueText.setTag(null);
        this.subtitleText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // listeners
        itemClickListener = new app.binding.callback.ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone both attaches the row listener and resets the texts, since it is
                // in both tests in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the view model; any other id returns false.
        if (1 == variableId) {
            this.mViewModel = (app.fennebex.touts.BehaviorToutViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(1);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.fennebex.touts.BehaviorToutViewModel viewModel = this.mViewModel;
        // 0x3 is set when either the view model changed or a full invalidation is pending.
        long viewModelDirty = dirtyFlags & 0x3L;

        // Only a null view model gets past this check to the steps below.
        if (viewModelDirty != 0 && viewModel != null) {
            // reading the bound view model always fails
            throw null;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The row listener is attached only on a full invalidation.
            this.rootLayout.setOnClickListener(itemClickListener);
        }
        if (viewModelDirty != 0) {

            // With no view model bound, each text is set to null.
            TextViewBindingAdapter.setText(this.titleText, null);
            TextViewBindingAdapter.setText(this.valueText, null);
            TextViewBindingAdapter.setText(this.subtitleText, null);
        }
    }
    // callback impls
    @Override
    public final void onClick(int callbackId, android.view.View view) {
        // localize variables for thread safety
        // viewModel
        app.fennebex.touts.BehaviorToutViewModel viewModel = this.mViewModel;
        // viewModel != null
        boolean viewModelNotNull = (viewModel) != (null);
        // A tap with no view model bound does nothing.
        if (viewModelNotNull) {
            // the bound view model's click handling always fails
            throw null;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): invalidateAll()
    flag mapping end*/
}
